/*
 * Keeps one map per mapId, fails construction if maps sharing an id differ in version or grams,
 * and picks maps through the injected index chooser.
 */
package app.game.engine

import com.velrero.blackmirror.game.model.GameMap

class MapPicker(
    maps: List<GameMap>,
    private val choose: (Int) -> Int,
) {
    val uniqueMaps = maps.distinctBy { it.mapId }.toList()
    val pickedMaps = ArrayList<GameMap>()

    var currentMap: GameMap? = null

    init {
        require(uniqueMaps.isNotEmpty())
        maps.takeIf { it.isNotEmpty() }?.forEach { map ->
            require(
                uniqueMaps.first { it.mapId == map.mapId }.let {
                    it.version == map.version && it.grams == map.grams
                },
            ) { "排位地图ID冲突" }
        }
        pickedMaps.add(pick())
    }

    /**
     * choose receives the unique count, e.g. 3, and must return 0, 1 or 2, or the lookup throws.
     */
    fun pick(): GameMap = uniqueMaps[choose(uniqueMaps.size)]
}
