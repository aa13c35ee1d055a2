package de.renvivex.duravit.component

import de.renvivex.duravit.care.card.CardModel
import de.renvivex.duravit.care.descale.item.CareCardItem

/**
 * Pager of care cards: one item_care_card page per CardModel, in list order.
 */
class CareCardPagerAdapter(cards: List<@JvmWildcard CardModel>) : ViewFactoryPagerAdapter(cards.map { CareCardItem(it) })
