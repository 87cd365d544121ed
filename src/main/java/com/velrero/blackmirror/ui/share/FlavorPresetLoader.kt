package com.velrero.blackmirror.ui.share

import app.beans.FlavorCategory

object FlavorPresetLoader {

    /**
     * Called with the mapped flavor categories each time presets are emitted.
     */
    interface Callback {
        fun onFlavorPresetsLoaded(categories: List<FlavorCategory>)
    }
}
