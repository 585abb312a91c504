package model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A recently opened built-in logo template of one category (Room table `recent_temps`; the
 * generated code is app.data.recent.RecentTempDaoImpl).
 */
@Entity(tableName = "recent_temps")
data class ListImage(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val category: String,
    val tempId: Int,
    val imagePath: String
)
