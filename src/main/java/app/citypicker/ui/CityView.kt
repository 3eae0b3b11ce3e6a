package app.citypicker.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import city.CitySelection
import com.obvinor.mimikkoui.R
import db.DbManager

/**
 * The city list of the city database: a tap on a city saves it through [onCitySave], the cancel
 * button dismisses the list.
 */
@Composable
fun CityView(modifier: Modifier, onDismiss: () -> Unit, onCitySave: (CitySelection) -> Unit) {
    val context = LocalContext.current
    val cities = remember { DbManager(context).allCities }
    Column(modifier) {
        TextButton(onClick = onDismiss) { Text(stringResource(R.string.lanrilia_city_picker_cancel)) }
        LazyColumn {
            items(cities) { city ->
                Text(
                    city.name,
                    Modifier.fillMaxWidth().clickable { onCitySave(CitySelection(city.name)) }.padding(16.dp)
                )
            }
        }
    }
}
