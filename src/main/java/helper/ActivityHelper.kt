package helper

typealias ActivityHelper = qe.ActivityHelper
