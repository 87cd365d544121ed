/*
 * Keeps a holder of pooling listeners on each view as a tag. On disposal, it passes every listener
 * of each view that q1_2.f yields for the root to DisposeOnDetachedFromWindowOrReleasedFromPool.
 * Because disposal goes through getOrCreatePoolingTag, a view without a holder gets an empty one
 * attached.
 */
package pooling

import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.platform.p_2
import androidx.core.view.q1_2
import androidx.customview.poolingcontainer.R

object PoolingContainerUtils {
    val poolingContainerListenerTag: Int = R.id.pooling_container_listener_holder_tag
    val isPoolingContainerTag: Int = R.id.is_pooling_container_tag

    fun getOrCreatePoolingTag(view: View): PoolingContainerTag {
        // The cast gives null when the tag is unset and throws ClassCastException if another
        // object occupies that tag id.
        var poolingTag = view.getTag(poolingContainerListenerTag) as PoolingContainerTag?
        if (poolingTag == null) {
            poolingTag = PoolingContainerTag()
            view.setTag(poolingContainerListenerTag, poolingTag)
        }

        return poolingTag
    }

    fun disposePooledCompositions(root: View) {
        q1_2.f(root).forEach { view ->
            val listeners = getOrCreatePoolingTag(view).listeners
            // Listeners are released in reverse order of registration.
            for (index in listeners.indices.reversed()) {
                // A listener that is not a p_2 makes this cast throw ClassCastException, which
                // ends the walk.
                ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool.a((listeners[index] as p_2).a)
            }
        }
    }
}
