package com.obvinor.app.lib.module

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

/**
 * The nav controller of a v4 screen's NavHost.
 */
@Composable
fun rememberObvinorNavController(): NavHostController = rememberNavController()

/**
 * Opens the destination of a route object (a @Serializable route of the graph).
 */
fun NavController.openEntity(route: Any) {
    navigate(route)
}
