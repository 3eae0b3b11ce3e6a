/*
 * Navigates the given controller to the city picker route with its placeholder argument and does
 * not use the composer or the integer.
 */
package weather.view

import androidx.compose.runtime.Composer
import androidx.navigation.NavController

object CityPickerNavLambda : (NavController, Composer, Int) -> Unit {
    override fun invoke(nav: NavController, composer: Composer, scopes: Int) {
        nav.navigate("lanrilia_city_picker/placeholder")
    }
}
