package qf

typealias GuideBuilder = guide.GuideBuilder
