package location

/** Holds the name of the city the user picked for the weather. */
interface CityNameProvider {
    var cityName: String?
}
