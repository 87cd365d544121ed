/*
 * Holds the settings of one motion-scene transition: start and end constraint sets, duration,
 * interpolator, stagger, auto-transition and flags. The xml constructor starts from fixed defaults
 * plus the owning scene's default duration and layout mode, then lets each Transition attribute
 * override them. A start or end that refers to a layout resource is parsed into a new constraint
 * set and appended to the scene's map under that id; one that refers to xml is replaced by the id
 * the scene's k returns. The other constructors build a transition between two given ids or copy
 * the motion settings of a template.
 */
package androidx.constraintlayout.motion.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.SparseArray;
import android.util.Xml;

import androidx.constraintlayout.widget.R$styleable;

import java.util.ArrayList;

public final class a0_2 {
    // autoTransition mode
    public int n;
    // duration, at least 8 when read from xml
    public int h;
    // end constraint set id
    public int c;
    // interpolator mode: -2 resource, -1 named, otherwise the xml integer
    public int e;
    // interpolator name as given in xml
    public String f;
    // interpolator resource id
    public int g;
    public ArrayList k;
    // owning scene
    public final b0_2 j;
    // pathMotionArc
    public int p;
    public final ArrayList m = new ArrayList();
    public d0_2 l = null;
    // start constraint set id
    public int d;
    // stagger
    public float i;
    // layoutDuringTransition
    public int q;
    // transitionDisable
    public boolean o;
    // transitionFlags
    public int r;
    // transition id (android:id)
    public int a;
    // set when the xml gives no start constraint set
    public boolean b;

    public a0_2(b0_2 motionScene, Context context, XmlResourceParser xmlParser) {
        this.a = -1;
        this.c = -1;
        this.d = -1;
        this.e = 0;
        this.f = null;
        this.g = -1;
        this.h = 400;
        this.i = 0.0f;
        this.k = new ArrayList();
        this.n = 0;
        this.o = false;
        this.p = -1;
        this.q = 0;
        this.r = 0;
        // The scene's default duration and layout mode replace the fixed defaults above, and
        // attributes read in the loop below can override them again.
        this.h = motionScene.k;
        this.q = motionScene.l;
        this.j = motionScene;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(xmlParser), R$styleable.Transition);
        int indexCount = obtainStyledAttributes.getIndexCount();
        for (int i = 0; i < indexCount; ++i) {
            int index = obtainStyledAttributes.getIndex(i);
            // Each index is tested against the Transition attributes in turn; any attribute not
            // handled here reaches the final continue and is ignored.
            int col = R$styleable.Transition_constraintSetEnd;
            SparseArray constraintSets = motionScene.h;
            if (index == col) {
                int resourceId = obtainStyledAttributes.getResourceId(index, -1);
                this.c = resourceId;
                String resourceTypeName = context.getResources().getResourceTypeName(resourceId);
                // A layout reference is parsed into a fresh constraint set and appended to the
                // scene's map keyed by the same id, and c keeps that resource id.
                if ("layout".equals(resourceTypeName)) {
                    androidx.constraintlayout.widget.o constraintSet = new androidx.constraintlayout.widget.o();
                    constraintSet.k(context, this.c);
                    constraintSets.append(this.c, constraintSet);
                    continue;
                }
                if ("xml".equals(resourceTypeName)) {
                    // For an xml reference, c is replaced by the id that the scene's k returns for
                    // it.
                    this.c = motionScene.k(context, this.c);
                    continue;
                }
                continue;
            }
            int colStart = R$styleable.Transition_constraintSetStart;
            if (index == colStart) {
                int resourceId2 = obtainStyledAttributes.getResourceId(index, this.d);
                this.d = resourceId2;
                String resourceTypeName2 = context.getResources().getResourceTypeName(resourceId2);
                if ("layout".equals(resourceTypeName2)) {
                    androidx.constraintlayout.widget.o startConstraintSet = new androidx.constraintlayout.widget.o();
                    startConstraintSet.k(context, this.d);
                    constraintSets.append(this.d, startConstraintSet);
                    continue;
                }
                if ("xml".equals(resourceTypeName2)) {
                    this.d = motionScene.k(context, this.d);
                    continue;
                }
                continue;
            }
            colStart = R$styleable.Transition_motionInterpolator;
            if (index == colStart) {
                int type = obtainStyledAttributes.peekValue(index).type;
                // 1 is a reference, 3 a string
                if (type == 1) {
                    this.g = obtainStyledAttributes.getResourceId(index, -1);
                    // Mode -2 is set only when a real resource id came back; otherwise the mode
                    // keeps its earlier value.
                    if (this.g != -1) {
                        this.e = -2;
                    }
                    continue;
                } else if (type == 3) {
                    String string = obtainStyledAttributes.getString(index);
                    this.f = string;
                    if (string != null) {
                        // A string with a '/' after its first character, e.g. "@anim/x", is read
                        // again as a resource reference with mode -2; a name without a slash keeps
                        // mode -1 and stays in f.
                        if (string.indexOf("/") > 0) {
                            this.g = obtainStyledAttributes.getResourceId(index, -1);
                            this.e = -2;
                            continue;
                        } else {
                            this.e = -1;
                            continue;
                        }
                    } else {
                        continue;
                    }
                } else {
                    // Any other value type is stored directly as the mode, with the current mode
                    // as the fallback.
                    int interpolator = obtainStyledAttributes.getInteger(index, this.e);
                    this.e = interpolator;
                    continue;
                }
            } else {
                colStart = R$styleable.Transition_duration;
                if (index == colStart) {
                    int duration = obtainStyledAttributes.getInt(index, this.h);
                    this.h = duration;
                    // Durations below 8 are raised to 8, e.g. 0 or -5 become 8, while 8 and above
                    // are kept as given.
                    if (duration < 8) {
                        this.h = 8;
                        continue;
                    } else {
                        continue;
                    }
                } else if (index == R$styleable.Transition_staggered) {
                    float stagger = obtainStyledAttributes.getFloat(index, this.i);
                    this.i = stagger;
                    continue;
                } else if (index == R$styleable.Transition_autoTransition) {
                    int autoTransition = obtainStyledAttributes.getInteger(index, this.n);
                    this.n = autoTransition;
                    continue;
                } else if (index == R$styleable.Transition_android_id) {
                    int transitionId = obtainStyledAttributes.getResourceId(index, this.a);
                    this.a = transitionId;
                    continue;
                } else if (index == R$styleable.Transition_transitionDisable) {
                    boolean transitionDisabled = obtainStyledAttributes.getBoolean(index, this.o);
                    this.o = transitionDisabled;
                    continue;
                } else if (index == R$styleable.Transition_pathMotionArc) {
                    int pathMotionArc = obtainStyledAttributes.getInteger(index, -1);
                    this.p = pathMotionArc;
                    continue;
                } else if (index == R$styleable.Transition_layoutDuringTransition) {
                    int layoutDuringTransition = obtainStyledAttributes.getInteger(index, 0);
                    this.q = layoutDuringTransition;
                    continue;
                } else if (index == R$styleable.Transition_transitionFlags) {
                    this.r = obtainStyledAttributes.getInteger(index, 0);
                    continue;
                } else {
                    continue;
                }
            }
        }
        // Checked only after the loop, so the order of attributes in the xml does not matter; a
        // start still at -1 marks the transition as having no start set.
        if (this.d == -1) {
            this.b = true;
        }
        // recycle hands the TypedArray back to the platform, so it must not be read after this
        // point.
        obtainStyledAttributes.recycle();
    }

    /**
     * Takes explicit start and end ids with no xml; the id stays -1 and the other settings are the
     * fixed defaults plus the scene's default duration and layout mode.
     */
    public a0_2(b0_2 motionScene2, int start, int end) {
        this.a = -1;
        this.c = -1;
        this.d = -1;
        this.e = 0;
        this.f = null;
        this.g = -1;
        this.h = 400;
        this.i = 0.0f;
        this.k = new ArrayList();
        this.n = 0;
        this.o = false;
        this.p = -1;
        this.q = 0;
        this.r = 0;
        this.a = -1;
        this.j = motionScene2;
        this.d = start;
        this.c = end;
        this.h = motionScene2.k;
        this.q = motionScene2.l;
    }

    /**
     * Copies the arc mode, interpolator, duration, list k, stagger and layout mode of the
     * template, but not its id, start, end, flags, auto-transition or disable flag; with a null
     * template only the scene's default duration is applied and the layout mode stays 0.
     */
    public a0_2(b0_2 motionScene2, a0_2 transition) {
        this.a = -1;
        this.c = -1;
        this.d = -1;
        this.e = 0;
        this.f = null;
        this.g = -1;
        this.h = 400;
        this.i = 0.0f;
        this.k = new ArrayList();
        this.n = 0;
        this.o = false;
        this.p = -1;
        this.q = 0;
        this.r = 0;
        this.j = motionScene2;
        this.h = motionScene2.k;
        if (transition != null) {
            this.p = transition.p;
            this.e = transition.e;
            this.f = transition.f;
            this.g = transition.g;
            this.h = transition.h;
            // k is assigned rather than copied, so both transitions share one list and a change
            // made through either is seen by both.
            this.k = transition.k;
            this.i = transition.i;
            this.q = transition.q;
        }
    }
}
