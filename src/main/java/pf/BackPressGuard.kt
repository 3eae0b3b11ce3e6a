package pf

typealias BackPressGuard = tutorial.BackPressGuard
