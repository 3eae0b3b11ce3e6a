package weather.view

import androidx.compose.runtime.Composer

/**
 * Hands nav the placeholder route of the city picker.
 */
object CityPickerNavLambda : (androidx.navigation.f0_2, Composer, Int) -> Unit {
    override fun invoke(nav: androidx.navigation.f0_2, composer: Composer, scopes: Int) {
        nav.b("lanrilia_city_picker/placeholder")
    }
}
