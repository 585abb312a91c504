package model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A recently used logo icon of one category (Room table `recent_images`; the generated code is
 * app.data.recent.RecentImageDaoImpl).
 */
@Entity(tableName = "recent_images")
data class SliderImage(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val category: String,
    val imagePath: String
)
