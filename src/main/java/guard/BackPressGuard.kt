package guard

typealias BackPressGuard = tutorial.BackPressGuard
