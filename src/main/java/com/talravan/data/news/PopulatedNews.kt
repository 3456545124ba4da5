package com.talravan.data.news

import androidx.room.Embedded
import androidx.room.Relation
import com.talravan.data.user.UserEntity
import com.talravan.domain.news.News

/** Composite object containing the room entity [NewsEntity] and the user that posted the news [from] */
data class PopulatedNews(@Embedded val news: NewsEntity, @Relation(parentColumn = "fromId", entityColumn = "id") val from: UserEntity?) {
    /**
     * Copies the stored fields and attaches the sender, which is null when no matching user was
     * loaded.
     */
    fun toDomain() = News(id = news.id, type = NewsEntity.Type.getType(news.type), timestamp = news.timestamp, label = news.label, data = news.data, from = from)
}
