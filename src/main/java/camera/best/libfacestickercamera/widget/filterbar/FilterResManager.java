/*
 * Builds a fixed list of filter entries once, in the constructor, each pairing a shown name with a
 * GPUFilterType. The list order is the position order of the filter bar, so the positions and
 * start index of FilterBarView refer to it.
 */
package camera.best.libfacestickercamera.widget.filterbar;

import android.content.Context;

import com.calnovio.instafilter.res.FilterRes;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.sys.filter.gpu.GPUFilterType;

/**
 * The camera's colour filters in the filter bar's order, with their shown names.
 */
public class FilterResManager {
    /**
     * The index in this list is the position a filter bar reports.
     */
    private final List<FilterRes> resList = new ArrayList<FilterRes>();

    /**
     * The context is not used. Entry 0 is the unfiltered one, so a start index of 0 selects no
     * filter. Several shown names differ from their types, so a name cannot be used to look up a
     * type.
     */
    public FilterResManager(Context context) {
        add("Original", GPUFilterType.NOFILTER);
        add("Grace", GPUFilterType.SURI);
        add("Taylor", GPUFilterType.TAYLOR);
        add("Monroe", GPUFilterType.MONROE);
        add("Shirley", GPUFilterType.SHIRLEY);
        add("Hepburn", GPUFilterType.HEPBURN);
        add("Marlene", GPUFilterType.LILIANE);
        add("Judy", GPUFilterType.ALSA);
        add("Garbo", GPUFilterType.GARBO);
        add("Ingrid", GPUFilterType.INGRID);
        add("Joan", GPUFilterType.MIHO);
        add("Betty", GPUFilterType.BETTY);
        add("Sophia", GPUFilterType.SOPHIA);
        add("Clarendon", GPUFilterType.CLARENDON);
        add("Dogpatch", GPUFilterType.DOGPATCH);
    }

    private void add(String name, GPUFilterType type) {
        resList.add(new FilterRes(name, type));
    }

    public int getCount() {
        return resList.size();
    }

    /**
     * Gives null instead of throwing for a position out of range, e.g. -1 or getCount(); callers
     * cast the result to FilterRes.
     */
    public Object getRes(int position) {
        return position >= 0 && position < resList.size() ? resList.get(position) : null;
    }
}
