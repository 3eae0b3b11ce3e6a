/*
 * Builds the theme-switching screen, with the top bar above a column that holds a large preview,
 * day and night buttons, and a row of theme tiles grouped by group. All of these share one
 * MutableState<ThemeData>. Each click writes back a copy of it with only preview replaced. Because
 * the preview image and every tile's checked flag read that state during composition, one click
 * updates the big image and the checked marker together. The day and night images come from the
 * current ThemeData, and the tiles come from CharacterInfoParser.all.
 */
package switchtheme

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.f0_2
import coil.decode.d_2
import com.obvinor.app.feature.user.ui.theme.SwitchThemeViewModel
import com.obvinor.app.lib.theme.ApplyStyles
import com.obvinor.app.lib.theme.themed
import com.obvinor.mimikkoui.R
import l4.stringResource
import app.image.AsyncImage
import app.ui.LazyRow
import ud.i_2
import app.ui.widgets.Scaffold

/**
 * The top bar gets the navigation controller, the view model and both states, while the body gets
 * only the context and themeState.
 */
@Composable
internal fun SwitchThemeScaffold(
    navController: f0_2,
    viewModel: SwitchThemeViewModel,
    themeState: MutableState<ThemeData>,
    topBarState: MutableState<Boolean>,
    context: Context
) {
    Scaffold(
        modifier = Modifier.themed(),
        topBar = {
            SwitchThemeTopBar(navController, viewModel, themeState, topBarState)
        },
    ) { paddingValues ->
        ThemeModeColumn(context, themeState, paddingValues)
    }
}

@Composable
private fun ThemeModeColumn(
    context: Context,
    themeState: MutableState<ThemeData>,
    paddingValues: PaddingValues
) {
    // Applying the scaffold's padding keeps the column from drawing under the top bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
    ) {
        // This is rebuilt from themeState.value.preview on every recomposition, so changing
        // preview anywhere on the screen swaps the large image.
        val previewRequest = i_2(context)
            .apply {
                c = themeState.value.preview
                g = d_2()
                b()
            }
            .a()

        AsyncImage(
            model = previewRequest,
            contentDescription = null,
            modifier = Modifier
                .aspectRatio(1f)
                .padding(top = 20.dp)
                .fillMaxWidth(),
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 25.dp, bottom = 30.dp),
            horizontalArrangement = Arrangement.Center,
        ) {
            val dayRequest = i_2(context)
                .apply {
                    c = themeState.value.day
                    g = d_2()
                    b()
                }
                .a()

            AsyncImage(
                model = dayRequest,
                contentDescription = stringResource(R.string.user_day_mode_theme),
                modifier = Modifier
                    .size(90.dp, 26.dp)
                    .clickable {
                        // copy keeps day and night unchanged, so the buttons stay the same. For
                        // day D, night N and preview P, a click leaves preview = D, and any tile
                        // whose preview equals D becomes checked.
                        themeState.value = themeState.value.copy(preview = themeState.value.day)
                    },
            )

            // This gives a 30 dp gap between the two 90×26 dp buttons, and the Row centres the
            // pair.
            Spacer(modifier = Modifier.width(30.dp))

            val nightRequest = i_2(context)
                .apply {
                    c = themeState.value.night
                    g = d_2()
                    b()
                }
                .a()

            AsyncImage(
                model = nightRequest,
                contentDescription = stringResource(R.string.user_night_mode_theme),
                modifier = Modifier
                    .size(90.dp, 26.dp)
                    .clickable {
                        // This mirrors the day button. For preview D, a click here sets preview =
                        // N while day and night stay as they were.
                        themeState.value = themeState.value.copy(preview = themeState.value.night)
                    },
            )
        }

        ApplyStyles("themes") {
            ThemeRowContent(context = context, themeState = themeState)
        }
    }
}

@Composable
private fun ThemeRowContent(context: Context, themeState: MutableState<ThemeData>) {
    // One entry per theme group, in the order the groups first appear
    val themeGroupTypeArr = CharacterInfoParser.all.groupBy { it.group }.keys.toList()
    LazyRow(
        modifier = Modifier.fillMaxWidth().themed(),
        horizontalArrangement = Arrangement.spacedBy(20.dp),
    ) {
        // For groups in order A, A, B, themeGroupTypeArr is [A, B], so the row has two items and
        // item 0 holds both A options.
        items(themeGroupTypeArr.size) { index ->
            val value = themeGroupTypeArr[index]
            // filter rescans the whole list for each group and keeps the list's order within the
            // group.
            val optionGroup = CharacterInfoParser.all.filter { it.group == value }
            Row(horizontalArrangement = Arrangement.spacedBy(20.dp)) {
            optionGroup.forEach { option ->
                val unlocked = remember { mutableStateOf(true) }
                // checked compares preview URLs, so two options with the same preview are both
                // marked, and after a day or night click a tile is marked only if its preview
                // equals that image.
                ThemeItemContent(
                    visible = true,
                    context = context,
                    option = option,
                    imageUrl = option.preview,
                    checked = option.preview == themeState.value.preview,
                    themeState = unlocked,
                    onClick = {
                        themeState.value = themeState.value.copy(preview = option.preview)
                    },
                )
            }
            }
        }
    }
}
