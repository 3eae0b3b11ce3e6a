package support

typealias NotificationHelper = notification.NotificationHelper
