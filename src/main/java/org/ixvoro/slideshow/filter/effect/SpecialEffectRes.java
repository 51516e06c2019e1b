/*
 * Describes one special effect: the GPU filter class and variant to build, a drawable id, the part
 * of the video where it shows as start and end ratios, and a lock flag, on top of the name and
 * icon kept by WBRes. A built filter can be cached with setFilter. Instances pass through a Parcel
 * with writeToParcel and the Parcel constructor, duplicate with copy, and load their icon from
 * resources, assets or online according to the icon type. The nested UnlockState keeps each
 * effect's lock state and last unlock time in preferences.
 */
package org.ixvoro.slideshow.filter.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.bookface.ads.NativeAd;

import org.ixvoro.slideshow.useless.filter.IFilterEffect;
import org.ixvoro.sys.bitmap.BitmapUtil;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;
import org.ixvoro.sys.util.PreferenceUtil;
import org.ixvoro.sys.resource.WBRes;


/**
 * Special effect resource: icon, effect filter class name, variant and visible range.
 *
 */
public class SpecialEffectRes extends WBRes implements Parcelable, IFilterEffect {

    @Override
    public void filter() {

    }

    private String filterClassName = null; // effect filter class name
    /**
     * Set from outside through setFilter; copy leaves it null in the duplicate.
     */
    private GPUImageFilter filter = null; // cache the filter object for the effect
    /**
     * Both ratios run from 0 to 1 of the video length, so the defaults cover the whole video;
     * SpecialControlAdapter multiplies them by the duration.
     */
    private float startRatio = 0f;         // start of visibility, relative to total duration
    private float endRatio = 1f;           // end of visibility, relative to total duration
    private int variant = 0;
    private int resourceId = 0;            // resource id

    private float scale = 0f;

    /**
     * Marks effects that need an unlock; the current state comes from UnlockState.
     */
    private boolean locked = false; // default: not locked

    public int index = -1;

    public Object tag = null;

    @Override
    public void effect() {

    }

    public float getEndRatio() {
        return endRatio;
    }

    public GPUImageFilter getFilter() {
        return filter;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // /////////////////////////////////
    // ///// Parcelable implementation //////
    public static final Creator<SpecialEffectRes> CREATOR = new SpecialEffectResCreator();

    public void setFilterClassName(String filterClassName) {
        this.filterClassName = filterClassName;
    }

    public String getFilterClassName() {
        return filterClassName;
    }

    public int getVariant() {
        return variant;
    }

    public int getResourceId() {
        return resourceId;
    }

    public float getStartRatio() {
        return startRatio;
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Writes seven fields in the order the Parcel constructor reads them, so both must change
     * together. Name, icon, lock flag, filter, tag and ad fields are not written and take their
     * defaults on the other side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filterClassName);
        dest.writeFloat(startRatio);
        dest.writeFloat(endRatio);
        dest.writeInt(variant);
        dest.writeInt(resourceId);
        dest.writeFloat(scale);
        dest.writeInt(index);
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public void setResourceId(int id) {
        this.resourceId = id;
    }

    /**
     * Values are stored as given, with no ordering or range check.
     */
    public void setRange(float start, float end) {
        this.startRatio = start;
        endRatio = end;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setVariant(int variant) {
        this.variant = variant;
    }

    /**
     * Field-by-field duplicate; tag is shared by reference, the cached filter is left null, and
     * the lock and ad fields stay at their defaults.
     */
    public SpecialEffectRes copy() {
        SpecialEffectRes dup = new SpecialEffectRes();
        dup.setName(getName());
        dup.setIconFileName(getIconFileName());
        dup.setIconType(getIconType());

        dup.filterClassName = filterClassName;
        dup.filter = null;                    // do not copy filter object
        dup.startRatio = startRatio;
        dup.endRatio = endRatio;
        dup.variant = variant;
        dup.resourceId = resourceId;
        dup.scale = scale;
        dup.index = index;
        dup.tag = tag;

        return dup;
    }

    /**
     * Reads in the same order writeToParcel wrote.
     */
    public SpecialEffectRes(Parcel in) {
        filterClassName = in.readString();
        startRatio = in.readFloat();
        endRatio = in.readFloat();
        variant = in.readInt();
        resourceId = in.readInt();
        scale = in.readFloat();
        index = in.readInt();
    }

    public SpecialEffectRes() {
        super();
    }

    /**
     * Picks the source by icon type: a resource id, an asset path, or an online address; a null
     * path or any other type returns null.
     */
    public Bitmap loadIconBitmap(Context context) {
        if (getIconType() == WBRes.LocationType.RES) {
            return BitmapUtil.decodeResource(context.getResources(), getIconID());
        } else if (getIconType() == WBRes.LocationType.ASSERT) {
            String name = getIconFileName();
            if (name == null) {
                return null;
            }
            return BitmapUtil.decodeAsset(context.getResources(), name);
        } else if (getIconType() == WBRes.LocationType.ONLINE) {
            String url = getIconFileName();
            if (url == null) {
                return null;
            }
            return BitmapUtil.decodeOnline(context, url);
        }
        return null;
    }

    private boolean adItem = false;
    private NativeAd nativeAd = null;

    public void setAdItem(boolean value) {
        this.adItem = value;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    /**
     * Lock state manager for special effects
     */
    public static class UnlockState {

        private static final String SP_LOCK = "special_effect_lock_config";
        private static final String SP_LAST_UNLOCK_TIME = "special_effect_last_unlock_time";
        /**
         * 24 × 60 × 60 × 1000 = 86,400,000 ms.
         */
        private static final long ONE_DAY_MILLS = 24 * 60 * 60 * 1000L;

        // Locked unless stored as unlocked; locks again one day after the last unlock
        public static boolean isLocked(Context context, String name) {
            // No stored value means locked.
            String lockConfig = PreferenceUtil.get(context, SP_LOCK, name);
            boolean isLocked = true;
            if (lockConfig != null && !lockConfig.isEmpty() ) {
                try {
                    // Boolean.valueOf gives true only for "true" in any letter case, so any other
                    // stored text counts as unlocked.
                    isLocked = Boolean.valueOf(lockConfig);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // An unlock expires one day after the stored time: unlocked at T, a check at T plus
            // 86,400,001 ms locks it again, while exactly one day later it is still unlocked.
            if (!isLocked) {
                long currentTime = System.currentTimeMillis();
                String last_unlock_time = PreferenceUtil.get(context, SP_LAST_UNLOCK_TIME, name);
                // A missing or unparsable time leaves an unlock in force.
                if (last_unlock_time != null && !last_unlock_time.isEmpty()) {
                    try {
                        long lastUnlock = Long.valueOf(last_unlock_time);
                        if ( currentTime - ONE_DAY_MILLS > lastUnlock ) {
                            isLocked = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            return isLocked;
        }

        /**
         * Stores the lock state and records the current time as the last unlock time.
         */
        public static void setLocked(Context context, String name, boolean locked) {
            // The time is saved on every call, locking included, but isLocked reads it only for
            // unlocked effects.
            PreferenceUtil.save(context, SP_LOCK, name, String.valueOf(locked));
            PreferenceUtil.save(context, SP_LAST_UNLOCK_TIME, name, String.valueOf(System.currentTimeMillis()));
        }
    }
}
