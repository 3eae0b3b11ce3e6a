package helper

typealias ActivityUtils = qe.ActivityUtils
