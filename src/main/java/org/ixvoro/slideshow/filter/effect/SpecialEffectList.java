/*
 * Builds the catalogue of special effects as SpecialEffectRes entries in a fixed order and serves
 * them by index and by name. Each entry names the GPU filter class to use, a variant number passed
 * along with it, a drawable id and an icon path read from the app assets. The no-argument
 * constructor builds 24 effects, four of them flagged locked; the NativeAd constructor builds a
 * different ordering of 21 entries with an ad item at index 4 and no locked flags.
 */
package org.ixvoro.slideshow.filter.effect;

import com.bookface.ads.NativeAd;
import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.useless.filter.IFilterEffect;
import org.ixvoro.sys.resource.ResManager;
import org.ixvoro.sys.resource.WBRes;

/**
 * Video effect resource list.
 *
 */
public class SpecialEffectList implements ResManager.ResSource, IFilterEffect {
    /**
     * Order here is the display order; indexes given to getRes follow it.
     */
    private List<SpecialEffectRes> effects = new ArrayList<SpecialEffectRes>();

    @Override
    public void filter() {

    }

    @Override
    public int getCount() {
        return effects.size();
    }

    /**
     * Same as the five-argument form, then sets the lock flag that SpecialEffectAdapter checks.
     */
    protected SpecialEffectRes createEffect(String name, String icon, String filterClassName, int variant, int resourceId, boolean locked) {
        SpecialEffectRes effect = createEffect(name, icon, filterClassName, variant, resourceId);
        effect.setLocked(locked);
        return effect;
    }

    /**
     * Icons are marked as asset files, so loadIconBitmap decodes the path from the app assets.
     */
    protected SpecialEffectRes createEffect(String name, String icon, String filterClassName, int variant, int resourceId) {
        SpecialEffectRes effect = new SpecialEffectRes();

        effect.setName(name);
        effect.setIconFileName(icon);
        effect.setIconType(WBRes.LocationType.ASSERT);

        effect.setFilterClassName(filterClassName);
        effect.setVariant(variant);
        effect.setResourceId(resourceId);

        return effect;
    }

    /**
     * An ad entry carries only the ad object and the ad flag; it has no name, icon or filter
     * class.
     */
    private SpecialEffectRes createAdEffect(NativeAd nativeAd) {
        SpecialEffectRes effect = new SpecialEffectRes();
        effect.setNativeAd(nativeAd);
        effect.setAdItem(true);
        return effect;
    }


    public SpecialEffectList() {

        // Entries using GPUImageParticleSystemFilter pass a drawable id; entries for the other
        // filters pass 0.
        effects.add(createEffect("Lip", "particle/lip.png", "GPUImageParticleSystemFilter", 5, R.drawable.lips));
        effects.add(createEffect("Flare", "particle/flare.png", "GPUImageParticleSystemFilter", 6, R.drawable.circle));
        // Two entries are named Star, here and further down; findByName returns this first, locked
        // one.
        effects.add(createEffect("Star", "particle/star2.png", "GPUImageParticleSystemFilter", 8, R.drawable.star2, true));
        effects.add(createEffect("Love", "particle/Love.png", "GPUImageParticleSystemFilter", 5, R.drawable.love, true));
        effects.add(createEffect("Heart", "particle/heart.png", "GPUImageParticleSystemFilter", 3, R.drawable.heart));
        // Both Ghost entries use the same filter class and differ only in variant, 0 and 1.
        effects.add(createEffect("Ghost1", "particle/ghost1.png", "GPUImageZoomFilter", 0, 0));
        effects.add(createEffect("Snow", "particle/snow2.png", "GPUImageParticleSystemFilter", 7, R.drawable.snow2, true));
        effects.add(createEffect("Hello", "particle/Hello.png", "GPUImageParticleSystemFilter", 0, R.drawable.hello, true));
        effects.add(createEffect("Color1", "particle/color1.png", "GPUImageGrayToColorFilter", 0, 0));
        effects.add(createEffect("Rose", "particle/rose.png", "GPUImageParticleSystemFilter", 0, R.drawable.rose));
        effects.add(createEffect("Music", "particle/music.png", "GPUImageSolarSystemFilter", 0, 0));
        effects.add(createEffect("Ghost2", "particle/ghost2.png", "GPUImageZoomFilter", 1, 0));
        effects.add(createEffect("Heart Fly", "particle/heart_fly.png", "GPUImageParticleSystemFilter", 2, R.drawable.heart_fly));
        effects.add(createEffect("Star", "particle/star.png", "GPUImageParticleSystemFilter", 4, R.drawable.start4));
        effects.add(createEffect("SnowFlake", "particle/snow.png", "GPUImageSnowSystemFilter", 0, 0));
        effects.add(createEffect("Mirror3", "particle/mirror3.png", "GPUImageMirrorFilter", 3, 0));
        effects.add(createEffect("Mirror1", "particle/mirror1.png", "GPUImageMirrorFilter", 1, 0));
        effects.add(createEffect("Color2", "particle/color2.png", "GPUImageGrayToColorFilter", 1, 0));
        effects.add(createEffect("Mirror6", "particle/mirror6.png", "GPUImageMirror2Filter", 1, 0));
        effects.add(createEffect("Mirror10", "particle/mirror10.png", "GPUImageMirror2Filter", 5, 0));
        effects.add(createEffect("Mirror7", "particle/mirror7.png", "GPUImageMirror2Filter", 2, 0));
        effects.add(createEffect("Mirror9", "particle/mirror9.png", "GPUImageMirror2Filter", 4, 0));
        effects.add(createEffect("Reverse2", "particle/reverse2.png", "GPUImageReverseFilter", 1, 0));
        effects.add(createEffect("Reverse1", "particle/reverse1.png", "GPUImageReverseFilter", 0, 0));

    }

    @Override
    public SpecialEffectRes getRes(int index) {
        // An index outside the list throws IndexOutOfBoundsException.
        return effects.get(index);
    }

    /**
     * Linear search with an exact, case-sensitive comparison; returns the first match, or null
     * when no entry has that name.
     */
    public SpecialEffectRes findByName(String name ) {
        for ( int i = 0 ; i < effects.size() ; i++ ) {
            SpecialEffectRes res = effects.get(i);
            if ( res.getName().compareTo(name) == 0 ) {
                return res;
            }
        }

        return null;
    }

    /**
     * Uses different icon files for several effects, some as .jpg, and names the variant-4
     * particle effect Meteor instead of Star.
     */
    public SpecialEffectList(NativeAd nativeAd ) {

        effects.add(createEffect("Flare", "particle/flare.jpg", "GPUImageParticleSystemFilter", 6, R.drawable.circle));
        effects.add(createEffect("Lip", "particle/lips.jpg", "GPUImageParticleSystemFilter", 5, R.drawable.lips));
        effects.add(createEffect("Ghost1", "particle/Ghost1.png", "GPUImageZoomFilter", 0, 0));
        effects.add(createEffect("Music", "particle/music.png", "GPUImageSolarSystemFilter", 0, 0));
        // Index 4, between Music and SnowFlake; code reading entries by index must allow for this
        // non-effect item.
        effects.add(createAdEffect(nativeAd)); // ad item
        effects.add(createEffect("SnowFlake", "particle/snow.jpg", "GPUImageSnowSystemFilter", 0, 0));
        effects.add(createEffect("Ghost2", "particle/Ghost2.png", "GPUImageZoomFilter", 1, 0));

        effects.add(createEffect("Heart Fly", "particle/heart_fly.jpg", "GPUImageParticleSystemFilter", 2, R.drawable.heart_fly));
        effects.add(createEffect("Color1", "particle/color1.png", "GPUImageGrayToColorFilter", 0, 0));
        effects.add(createEffect("Reverse1", "particle/reverse1.png", "GPUImageReverseFilter", 0, 0));

        effects.add(createEffect("Heart", "particle/heart.jpg", "GPUImageParticleSystemFilter", 3, R.drawable.heart));
        effects.add(createEffect("Rose", "particle/rose.jpg", "GPUImageParticleSystemFilter", 0, R.drawable.rose));
        effects.add(createEffect("Meteor", "particle/stars.jpg", "GPUImageParticleSystemFilter", 4, R.drawable.start4));
        effects.add(createEffect("Mirror1", "particle/mirror1.png", "GPUImageMirrorFilter", 1, 0));
        effects.add(createEffect("Mirror10", "particle/mirror10.png", "GPUImageMirror2Filter", 5, 0));

        effects.add(createEffect("Color2", "particle/color2.png", "GPUImageGrayToColorFilter", 1, 0));
        effects.add(createEffect("Reverse2", "particle/reverse2.png", "GPUImageReverseFilter", 1, 0));
        effects.add(createEffect("Mirror6", "particle/mirror6.png", "GPUImageMirror2Filter", 1, 0));

        effects.add(createEffect("Mirror3", "particle/mirror3.png", "GPUImageMirrorFilter", 3, 0));
        effects.add(createEffect("Mirror9", "particle/mirror9.png", "GPUImageMirror2Filter", 4, 0));
        effects.add(createEffect("Mirror7", "particle/mirror7.png", "GPUImageMirror2Filter", 2, 0));
    }

    @Override
    public void effect() {

    }
}
