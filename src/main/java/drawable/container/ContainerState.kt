/*
 * Holds the shared constant state of a drawable container: the child drawables, their state sets,
 * and cached size, padding, opacity, tint and color filter values. A copy made from another state
 * shares that state's state sets, state cache and key map, copies its scalar settings, keeps
 * padding and sizes only when densities match, and defers cloning children by storing their
 * constant states in mDrawableCache. Children are created lazily, one at a time in getChild or all
 * at once in prepareCachedDrawables, each being tinted, mutated and given the owner as callback.
 * addChild grows the arrays in steps of ten and clears cached measurements, and newDrawable builds
 * a DrawableContainer over this state.
 */
package drawable.container

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.util.SparseArray
import android.util.StateSet
import androidx.collection.a0_2
import androidx.collection.b0_2
import androidx.collection.o1_2
import compat.ThemeCompat
import compat.TintCompat
import search.ArraySearch

class ContainerState(
    orig: ContainerState?,
    val owner: DrawableContainer,
    res: Resources?
) : Drawable.ConstantState() {
    /**
     * Used to create cached children; a given res takes precedence over the original's resources.
     */
    var resources: Resources?

    var densityDpi: Int

    /**
     * Own configuration mask; getChangingConfigurations ORs it with childChangingConfigurations,
     * which addChild accumulates per child.
     */
    var mChangingConfigurations: Int = 0

    var childChangingConfigurations: Int = 0

    /**
     * Slots from mNumChildren up are spare capacity; a null slot below mNumChildren means the
     * child exists only in mDrawableCache.
     */
    var mDrawables: Array<Drawable?>?
    var mNumChildren: Int = 0
    var mCheckedPadding: Boolean = false

    var mConstantPadding: Rect? = null
    var mVariablePadding: Boolean = false
    var mCheckedSize: Boolean = false
    var mChildWidth: Int = 0
    var mChildHeight: Int = 0
    var mChildMinWidth: Int = 0
    var mChildMinHeight: Int = 0
    var mConstantSize: Boolean = true
    var mCanConstantState: Boolean = false
    /**
     * Marks mChildWidth through mChildMinHeight as valid; computeConstantSize sets it and addChild
     * clears it.
     */
    var mHasConstantSize: Boolean = false
    var mHasPadding: Boolean = false
    var mConstantOpacity: Int = 0
    var mHasOpacity: Boolean = false
    var mMutated: Boolean = false

    var mTint: Int = 0
    var mTintList: ColorStateList? = null
    var mTintMode: PorterDuff.Mode? = null
    var mHasTintList: Boolean = false
    var mHasTintMode: Boolean = false
    var mAutoMirrored: Boolean = false

    var mColorFilter: ColorFilter? = null
    var mHasColorFilter: Boolean = false

    var mLayoutDirection: Int = 0
    /**
     * One state set per child slot, parallel to mDrawables and grown with it; indexOfStateSet
     * matches against these.
     */
    var mStateSets: Array<IntArray?>

    var mAlpha: Int = 0

    /**
     * Constant states of children not yet created, keyed by child index; null when none are
     * pending.
     */
    var mDrawableCache: SparseArray<Drawable.ConstantState>? = null

    var mStateCache: a0_2<IntArray?>

    var mKeyIndexMap: o1_2<Int>

    init {
        this.resources = res ?: orig?.resources
        // Density precedence is res's density, then the original's, then DENSITY_DEFAULT (160);
        // with no res and no original the result is 160.
        densityDpi = (if (orig != null) orig.densityDpi else 0)
        if (res != null) {
            densityDpi = res.displayMetrics.densityDpi
        }
        if (densityDpi == 0) {
            densityDpi = DisplayMetrics.DENSITY_DEFAULT
        }

        if (orig != null) {
            mChangingConfigurations = orig.mChangingConfigurations
            childChangingConfigurations = orig.childChangingConfigurations

            // A copy starts with these flags set; addChild resets them.
            mCheckedPadding = true
            mCheckedSize = true

            mMutated = orig.mMutated
            mVariablePadding = orig.mVariablePadding
            mConstantSize = orig.mConstantSize
            mTint = orig.mTint
            mLayoutDirection = orig.mLayoutDirection
            mAlpha = orig.mAlpha

            mAutoMirrored = orig.mAutoMirrored
            mColorFilter = orig.mColorFilter
            mHasColorFilter = orig.mHasColorFilter
            mTintList = orig.mTintList
            mTintMode = orig.mTintMode
            mHasTintList = orig.mHasTintList
            mHasTintMode = orig.mHasTintMode

            // Padding and sizes are pixel values for one density, so they carry over only when
            // densities match and are otherwise left to be recomputed.
            if (orig.densityDpi == this.densityDpi) {
                if (orig.mHasPadding) {
                    // The Rect is copied so padding changes on this state leave the original's
                    // untouched.
                    mConstantPadding =
                        (if (orig.mConstantPadding != null) Rect(orig.mConstantPadding) else null) as Rect?
                    mHasPadding = true
                }
                if (orig.mHasConstantSize) {
                    mChildWidth = orig.mChildWidth
                    mChildHeight = orig.mChildHeight
                    mChildMinWidth = orig.mChildMinWidth
                    mChildMinHeight = orig.mChildMinHeight
                    mHasConstantSize = true
                }
            }

            if (orig.mHasOpacity) {
                mConstantOpacity = orig.mConstantOpacity
                mHasOpacity = true
            }

            if (orig.mCanConstantState) {
                mCanConstantState = true
            }

            val origDr: Array<Drawable?>? = orig.mDrawables
            // The new array has the original's capacity but starts empty; slots are filled below
            // or created later from the cache.
            mDrawables = arrayOfNulls(origDr!!.size)
            mNumChildren = orig.mNumChildren

            val origDc: SparseArray<Drawable.ConstantState>? = orig.mDrawableCache
            // The cloned SparseArray keeps the original's pending entries while removals here
            // leave the original's cache intact.
            val dcTmp = if (origDc != null) origDc.clone() else SparseArray<Drawable.ConstantState>(
                mNumChildren
            )
            this.mDrawableCache = dcTmp

            val N: Int = this.mNumChildren
            for (i in 0..<N) {
                val dr: Drawable? = origDr[i]
                if (dr != null) {
                    // Children with a constant state are recreated lazily from it; children
                    // without one are shared as the same instance.
                    val cs: Drawable.ConstantState? = dr.getConstantState()
                    if (cs != null) {
                        dcTmp.put(i, cs)
                    } else {
                        mDrawables!![i] = origDr[i]
                    }
                }
            }
        } else {
            // A fresh state starts with room for ten children.
            mDrawables = arrayOfNulls<Drawable>(10)
            mNumChildren = 0
        }

        if (orig != null) {
            // Shared by reference with the original until addChild grows and replaces the array.
            this.mStateSets = orig.mStateSets
        } else {
            this.mStateSets = arrayOfNulls(mDrawables!!.size)
        }

        if (orig != null) {
            // The same objects as the original's, so updates through either state are seen by
            // both.
            this.mStateCache = orig.mStateCache
            this.mKeyIndexMap = orig.mKeyIndexMap
        } else {
            this.mStateCache = a0_2<IntArray?>(null)
            this.mKeyIndexMap = o1_2<Int>(0)
        }
    }

    /**
     * Adds a new child drawable.
     */
    fun addChild(dr: Drawable): Int {
        val pos: Int = this.mNumChildren
        // Grows by ten slots when full: with 10 children, adding the 11th reallocates both arrays
        // to 20 slots.
        if (pos >= this.mDrawables!!.size) {
            val newSize = pos + 10
            val newArray = arrayOfNulls<Drawable>(newSize)
            mDrawables?.let { System.arraycopy(it, 0, newArray, 0, pos) }
            mDrawables = newArray

            val newStateSets = arrayOfNulls<IntArray?>(newSize)
            System.arraycopy(this.mStateSets, 0, newStateSets, 0, pos)
            this.mStateSets = newStateSets
        }

        // Mutated so changes to this child do not reach other users of the same drawable; it
        // starts hidden and reports invalidations to the owner.
        dr.mutate()
        dr.setVisible(false, true)
        dr.callback = owner
        mDrawables!![pos] = dr
        this.mNumChildren++
        this.childChangingConfigurations = childChangingConfigurations or dr.changingConfigurations
        // A new child makes cached opacity, padding and size stale, so they are marked for
        // recomputation.
        mHasOpacity = false
        mCanConstantState = false
        mConstantPadding = null
        mHasPadding = false
        mHasConstantSize = false
        mCheckedPadding = false
        return pos
    }

    /**
     * Measures constant size for this container.
     */
    fun computeConstantSize() {
        mHasConstantSize = true
        // Creates all pending children so every slot below mNumChildren is filled before the loop
        // reads it with !!.
        prepareCachedDrawables()

        val N: Int = this.mNumChildren
        val drawables: Array<Drawable?>? = this.mDrawables
        // Width and height start at -1 so any child size, even 0, replaces them; with no children
        // they stay -1 and minimums stay 0. Children of 24x24 and 32x16 give 32x24.
        mChildHeight = -1
        mChildWidth = mChildHeight
        mChildMinHeight = 0
        mChildMinWidth = 0
        for (i in 0..<N) {
            val dr = drawables!![i]!!
            val s: Int = dr.intrinsicWidth
            if (s > this.mChildWidth) {
                mChildWidth = s
            }

            val h: Int = dr.intrinsicHeight
            if (h > this.mChildHeight) {
                mChildHeight = h
            }

            val minWidth: Int = dr.minimumWidth
            if (minWidth > this.mChildMinWidth) {
                mChildMinWidth = minWidth
            }

            val minHeight: Int = dr.minimumHeight
            if (minHeight > this.mChildMinHeight) {
                mChildMinHeight = minHeight
            }
        }
    }

    fun prepareCachedDrawables() {
        val cache = mDrawableCache ?: return

        val size = cache.size()
        for (i in 0..<size) {
            val index = cache.keyAt(i)
            val cs = cache.valueAt(i)
            // Each pending child is rebuilt from its constant state, tinted, mutated and attached
            // the same way getChild does it.
            val child = cs.newDrawable(this.resources)
            TintCompat.applyTint(child, mTint)
            val mutable = child.mutate()
            mutable.callback = owner
            mDrawables!![index] = mutable
        }

        // Every entry has been turned into a drawable, so the cache is dropped.
        mDrawableCache = null
    }

    /**
     * Whether any child of this container can apply a theme.
     */
    override fun canApplyTheme(): Boolean {
        val N: Int = this.mNumChildren
        val drawables: Array<Drawable?>? = this.mDrawables
        for (i in 0..<N) {
            val dr = drawables!![i]
            if (dr != null) {
                if (ThemeCompat.canApplyTheme(dr)) {
                    return true
                }
                continue
            }

            // A null slot means the child exists only as a cached constant state, so that state is
            // asked instead.
            val entry = mDrawableCache!![i]
            if (entry != null) {
                if (entry.canApplyTheme()) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * @return The child drawable at {@code index}.
     */
    fun getChild(index: Int): Drawable? {
        // Fast path for a child that is already created.
        val result: Drawable? = mDrawables!![index]
        if (result != null) {
            return result
        }

        val cache = mDrawableCache
        if (cache != null) {
            val keyIndex = cache.indexOfKey(index)
            if (keyIndex >= 0) {
                val prepared =
                    cache.valueAt(keyIndex).newDrawable(this.resources)
                TintCompat.applyTint(prepared, this.mTint)
                val mutable = prepared.mutate()
                mutable.callback = owner
                mDrawables!![index] = mutable
                // The entry is removed once created, so a later call takes the fast path; the
                // cache becomes null when empty.
                cache.removeAt(keyIndex)
                if (cache.size() == 0) {
                    mDrawableCache = null
                }
                return mutable
            }
        }

        // No drawable and no cached state exist for this index.
        return null
    }

    /**
     * @return The value stored for [key] in [mKeyIndexMap], or `0` if the key is negative or absent.
     */
    fun indexOfKey(key: Int): Int {
        var index = 0
        if (key >= 0) {
            val keyIndexMap = mKeyIndexMap
            var value: Any? = 0
            // A negative position means the key is absent; a stored value identical to b0_2.c is
            // also treated as absent, leaving 0.
            val position = ArraySearch.binarySearch(keyIndexMap.b, keyIndexMap.d, key)
            if (position >= 0) {
                val stored = keyIndexMap.c[position]
                if (stored !== b0_2.c) {
                    value = stored
                }
            }
            index = value as Int
        }
        return index
    }

    /**
     * @return Index of the child which should be shown when the drawable is in a state that is a
     * superset of the specified `stateSet`, or `-1` if no such child exists.
     */
    fun indexOfStateSet(stateSet: IntArray?): Int {
        val stateSets = this.mStateSets
        val childCount: Int = this.mNumChildren

        // The first matching child wins, so earlier children take priority: with sets [pressed]
        // and an empty wildcard set, a pressed state picks index 0.
        for (i in 0..<childCount) {
            if (StateSet.stateSetMatches(stateSets[i], stateSet)
            ) {
                return i
            }
        }

        return -1
    }

    override fun getChangingConfigurations(): Int {
        // Combines the container's own mask with those of all children added so far.
        return this.mChangingConfigurations or this.childChangingConfigurations
    }

    override fun newDrawable(): Drawable {
        // Each call makes a new container backed by this same state.
        return DrawableContainer(this, null as Resources?)
    }

    override fun newDrawable(res: Resources?): Drawable {
        return DrawableContainer(this, res)
    }
}
