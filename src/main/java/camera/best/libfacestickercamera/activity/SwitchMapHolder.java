/*
 * Builds three lookup tables that turn constants of GPUFilterType, FrameShape and BorderType into
 * small fixed case numbers, indexed by each constant's ordinal. The tables are filled once, in the
 * static block, when the class is first used. A caller reads table[constant.ordinal()] and
 * branches on the number, so the number stays the same even if the enum constants are reordered.
 */
package camera.best.libfacestickercamera.activity;

import camera.best.libfacestickercamera.Border.FSBorderInfo;
import camera.best.libfacestickercamera.Border.Resource.FSFrameBorderManager;

import org.ixvoro.sys.filter.gpu.GPUFilterType;

class SwitchMapHolder {

	/**
	 * Each table is sized from values().length, so any ordinal of its enum is in range; constants
	 * not named below keep the default 0, which matches no assigned case.
	 */
	static final int[] gpuFilterTypeMap = new int[GPUFilterType.values().length] ;
	static final int[] frameShapeMap = new int[FSFrameBorderManager.FrameShape.values().length];
	static final int[] borderTypeMap = new int[FSBorderInfo.BorderType.values().length];
	
	static {
		// Each assignment has its own try, so a constant absent from the enum at run time raises
		// NoSuchFieldError for that line only and leaves the other entries filled.
		try {
			frameShapeMap[FSFrameBorderManager.FrameShape.SQUARE.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			// Example: RECTANGLE reads 2 wherever it sits in FrameShape, and SQUARE reads 1.
			frameShapeMap[FSFrameBorderManager.FrameShape.RECTANGLE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			// Border numbers run 1 to 10: the square layouts take 1 to 5 and the rectangle layouts
			// take 6 to 10, in the same layout order.
			borderTypeMap[FSBorderInfo.BorderType.THREE_LEFT_SQUARE.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			borderTypeMap[FSBorderInfo.BorderType.THREE_TOP_SQUARE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			borderTypeMap[FSBorderInfo.BorderType.FOUR_RIGHTTOP_SMALL_SQUARE.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			borderTypeMap[FSBorderInfo.BorderType.THREE_LEFTTBOTTOM_SMALL_SQUARE.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			borderTypeMap[FSBorderInfo.BorderType.TWO_BOTTOM_SMALL_SQUARE.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
		}
		try {
			borderTypeMap[FSBorderInfo.BorderType.THREE_LEFT_RECTANGLE.ordinal()] = 6;
		} catch (NoSuchFieldError e) {
		}
		try {
			borderTypeMap[FSBorderInfo.BorderType.THREE_TOP_RECTANGLE.ordinal()] = 7;
		} catch (NoSuchFieldError e) {
		}
		try {
			borderTypeMap[FSBorderInfo.BorderType.FOUR_RIGHTTOP_SMALL_RECTANGLE.ordinal()] = 8;
		} catch (NoSuchFieldError e) {
		}
		try {
			borderTypeMap[FSBorderInfo.BorderType.THREE_LEFTTBOTTOM_SMALL_RECTANGLE.ordinal()] = 9;
		} catch (NoSuchFieldError e) {
		}
		try {
			borderTypeMap[FSBorderInfo.BorderType.TWO_BOTTOM_SMALL_RECTANGLE.ordinal()] = 10;
		} catch (NoSuchFieldError e) {
		}

		// Filter numbers run 1 to 16 in the listed order; any other GPUFilterType reads 0, as
		// every unlisted constant does.
		try {
			gpuFilterTypeMap[GPUFilterType.ALSA.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			gpuFilterTypeMap[GPUFilterType.BETTY.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			gpuFilterTypeMap[GPUFilterType.GARBO.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			gpuFilterTypeMap[GPUFilterType.HEPBURN.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			gpuFilterTypeMap[GPUFilterType.INGRID.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
		}
		try {
			gpuFilterTypeMap[GPUFilterType.LILIANE.ordinal()] = 6;
		} catch (NoSuchFieldError e) {
		}
		try {
			gpuFilterTypeMap[GPUFilterType.MIHO.ordinal()] = 7;
		} catch (NoSuchFieldError e) {
		}
		try {
			gpuFilterTypeMap[GPUFilterType.MONROE.ordinal()] = 8;
		} catch (NoSuchFieldError e) {
		}
		try {
			gpuFilterTypeMap[GPUFilterType.SHIRLEY.ordinal()] = 9;
		} catch (NoSuchFieldError e) {
		}
		try {
			gpuFilterTypeMap[GPUFilterType.SOPHIA.ordinal()] = 10;
		} catch (NoSuchFieldError e) {
		}
		try {
			gpuFilterTypeMap[GPUFilterType.SURI.ordinal()] = 11;
		} catch (NoSuchFieldError e) {
		}
		try {
			gpuFilterTypeMap[GPUFilterType.TAYLOR.ordinal()] = 12;
		} catch (NoSuchFieldError e) {
		}
		try {
			gpuFilterTypeMap[GPUFilterType.VIVIEN.ordinal()] = 13;
		} catch (NoSuchFieldError e) {
		}
		try {
			gpuFilterTypeMap[GPUFilterType.AUDREY.ordinal()] = 14;
		} catch (NoSuchFieldError e) {
		}
		try {
			gpuFilterTypeMap[GPUFilterType.CLARENDON.ordinal()] = 15;
		} catch (NoSuchFieldError e) {
		}
		try {
			gpuFilterTypeMap[GPUFilterType.DOGPATCH.ordinal()] = 16;
		} catch (NoSuchFieldError e) {
		}
	}
}
