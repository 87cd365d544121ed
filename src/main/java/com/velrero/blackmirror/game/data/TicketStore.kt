/*
 * Bundles read, write and request functions with a per-account cache and in-flight request ids.
 */
package com.velrero.blackmirror.game.data

class TicketStore(
    currentOwner: () -> String?,
    val read: TicketLoader,
    val write: TicketSaver,
    val request: (Any?, Any?) -> Any?,
) {
    val cache = LinkedHashMap<Int, DailyTicketRecord>()
    val pendingIds = LinkedHashSet<String>()
}
