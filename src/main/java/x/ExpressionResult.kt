package x

import com.airbnb.lottie.LottieComposition

/** The assistant's expression animation on the weather card; null when its pack has none. */
typealias ExpressionResult = LottieComposition?
