package cn.com.cyvera.omniintelligence.transitiongraph

/** Params of a step that scrolls while asking the vision model. */
class RequireVlmMultiScrollParams
