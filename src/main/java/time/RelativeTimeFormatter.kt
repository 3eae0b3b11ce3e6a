package time

typealias RelativeTimeFormatter = formatting.RelativeTimeFormatter
