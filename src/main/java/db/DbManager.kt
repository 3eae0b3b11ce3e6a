package db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import entity.City

/**
 * The city database. On first open it is filled from the shipped list `assets/cities.csv`
 * (one `name,pinyin` line per city).
 */
class DbManager(context: Context) :
    SQLiteOpenHelper(context.applicationContext, DB_NAME, null, DB_VERSION) {

    private val assets = context.applicationContext.assets

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE $TABLE ($COLUMN_NAME TEXT NOT NULL, $COLUMN_PINYIN TEXT NOT NULL)")
        db.beginTransaction()
        try {
            assets.open(CITY_FILE).bufferedReader(Charsets.UTF_8).useLines { lines ->
                for (line in lines) {
                    val parts = line.split(',')
                    if (parts.size < 2 || parts[0].isBlank()) continue
                    val values = ContentValues()
                    values.put(COLUMN_NAME, parts[0].trim())
                    values.put(COLUMN_PINYIN, parts[1].trim())
                    db.insert(TABLE, null, values)
                }
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS $TABLE")
        onCreate(db)
    }

    /** Every city, in pinyin order. */
    val allCities: List<City>
        get() = query(null, null)

    /** Cities whose name or pinyin contains [keyword], in pinyin order. */
    fun searchCity(keyword: String): List<City> {
        val pattern = "%$keyword%"
        return query("$COLUMN_NAME LIKE ? OR $COLUMN_PINYIN LIKE ?", arrayOf(pattern, pattern))
    }

    private fun query(selection: String?, args: Array<String>?): List<City> {
        val result = ArrayList<City>()
        readableDatabase.query(TABLE, arrayOf(COLUMN_NAME, COLUMN_PINYIN), selection, args,
            null, null, "$COLUMN_PINYIN ASC").use { cursor ->
            while (cursor.moveToNext()) {
                result.add(City(cursor.getString(0), cursor.getString(1)))
            }
        }
        return result
    }

    companion object {
        private const val DB_NAME = "cities.db"
        private const val DB_VERSION = 1
        private const val CITY_FILE = "cities.csv"
        private const val TABLE = "city"
        private const val COLUMN_NAME = "name"
        private const val COLUMN_PINYIN = "pinyin"
    }
}
