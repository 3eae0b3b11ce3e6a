package qf

typealias GuideComponent = guide.GuideComponent
