/*
 * Callable keyed by kind: kind 0 loads an account's daily ticket from shared preferences, kind 1
 * renders a byte as two lowercase hex digits.
 */
package com.velrero.blackmirror.game.data

import com.alibaba.fastjson.JSON
import com.velrero.blackmirror.ui.BaseApplication

class TicketLoader(private val kind: Int) : (Any?) -> Any? {
        override fun invoke(p1: Any?): Any? {
            return when (kind) {
                0 -> {
                    val accountId = p1 as Int
                    try {
                        // Reads the same file and account_<id> key that TicketSaver writes.
                        val raw = BaseApplication.context.getSharedPreferences("game_daily_tickets", 0)
                            .getString("account_$accountId", null)
                        // Any exception, or a blank day or request_id, yields null rather than a
                        // partial record.
                        val json = JSON.parseObject(raw)
                        json?.let {
                            DailyTicketRecord(
                                day = it.getString("day").orEmpty(),
                                requestId = it.getString("request_id").orEmpty(),
                                confirmed = it.getBooleanValue("confirmed"),
                            ).takeIf { ticket ->
                                ticket.day.isNotBlank() && ticket.requestId.isNotBlank()
                            }
                        }
                    }
                        catch (_: Exception) { null }
                }

                1 -> {
                    val value = p1
                    // Masking with 0xFF keeps negative bytes unsigned: byte -1 becomes "ff", byte
                    // 10 becomes "0a".
                    String.format("%02x", (value as Byte).toInt() and 0xFF)
                }

                else -> {
                    p1 as Int?
                    Unit
                }
            }
        }
    }
