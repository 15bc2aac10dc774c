package com.google.android.gms.maps;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int ambientEnabled = 2130968629;
        public static final int cameraBearing = 2130968715;
        public static final int cameraMaxZoomPreference = 2130968716;
        public static final int cameraMinZoomPreference = 2130968717;
        public static final int cameraTargetLat = 2130968718;
        public static final int cameraTargetLng = 2130968719;
        public static final int cameraTilt = 2130968720;
        public static final int cameraZoom = 2130968721;
        public static final int latLngBoundsNorthEastLatitude = 2130969116;
        public static final int latLngBoundsNorthEastLongitude = 2130969117;
        public static final int latLngBoundsSouthWestLatitude = 2130969118;
        public static final int latLngBoundsSouthWestLongitude = 2130969119;
        public static final int liteMode = 2130969225;
        public static final int mapType = 2130969228;
        public static final int uiCompass = 2130969624;
        public static final int uiMapToolbar = 2130969625;
        public static final int uiRotateGestures = 2130969626;
        public static final int uiScrollGestures = 2130969627;
        public static final int uiScrollGesturesDuringRotateOrZoom = 2130969628;
        public static final int uiTiltGestures = 2130969629;
        public static final int uiZoomControls = 2130969630;
        public static final int uiZoomGestures = 2130969631;
        public static final int useViewLifecycle = 2130969637;
        public static final int zOrderOnTop = 2130969663;

        private attr() {
        }
    }

    public static final class id {
        public static final int hybrid = 2131362080;
        public static final int none = 2131362201;
        public static final int normal = 2131362202;
        public static final int satellite = 2131362254;
        public static final int terrain = 2131362341;

        private id() {
        }
    }

    public static final class styleable {
        public static final int[] MapAttrs;
        public static final int MapAttrs_ambientEnabled = 0;
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraMaxZoomPreference = 2;
        public static final int MapAttrs_cameraMinZoomPreference = 3;
        public static final int MapAttrs_cameraTargetLat = 4;
        public static final int MapAttrs_cameraTargetLng = 5;
        public static final int MapAttrs_cameraTilt = 6;
        public static final int MapAttrs_cameraZoom = 7;
        public static final int MapAttrs_latLngBoundsNorthEastLatitude = 8;
        public static final int MapAttrs_latLngBoundsNorthEastLongitude = 9;
        public static final int MapAttrs_latLngBoundsSouthWestLatitude = 10;
        public static final int MapAttrs_latLngBoundsSouthWestLongitude = 11;
        public static final int MapAttrs_liteMode = 12;
        public static final int MapAttrs_mapType = 13;
        public static final int MapAttrs_uiCompass = 14;
        public static final int MapAttrs_uiMapToolbar = 15;
        public static final int MapAttrs_uiRotateGestures = 16;
        public static final int MapAttrs_uiScrollGestures = 17;
        public static final int MapAttrs_uiScrollGesturesDuringRotateOrZoom = 18;
        public static final int MapAttrs_uiTiltGestures = 19;
        public static final int MapAttrs_uiZoomControls = 20;
        public static final int MapAttrs_uiZoomGestures = 21;
        public static final int MapAttrs_useViewLifecycle = 22;
        public static final int MapAttrs_zOrderOnTop = 23;

        static {
            int[] iArr = new int[24];
            iArr[0] = R.attr.ambientEnabled;
            iArr[1] = R.attr.cameraBearing;
            iArr[2] = R.attr.cameraMaxZoomPreference;
            iArr[3] = R.attr.cameraMinZoomPreference;
            iArr[4] = R.attr.cameraTargetLat;
            iArr[5] = R.attr.cameraTargetLng;
            iArr[6] = R.attr.cameraTilt;
            iArr[7] = R.attr.cameraZoom;
            iArr[8] = R.attr.latLngBoundsNorthEastLatitude;
            iArr[9] = R.attr.latLngBoundsNorthEastLongitude;
            iArr[10] = R.attr.latLngBoundsSouthWestLatitude;
            iArr[11] = R.attr.latLngBoundsSouthWestLongitude;
            iArr[12] = R.attr.liteMode;
            iArr[13] = R.attr.mapType;
            iArr[14] = R.attr.uiCompass;
            iArr[15] = R.attr.uiMapToolbar;
            iArr[16] = R.attr.uiRotateGestures;
            iArr[17] = R.attr.uiScrollGestures;
            iArr[18] = R.attr.uiScrollGesturesDuringRotateOrZoom;
            iArr[19] = R.attr.uiTiltGestures;
            iArr[20] = R.attr.uiZoomControls;
            iArr[21] = R.attr.uiZoomGestures;
            iArr[22] = R.attr.useViewLifecycle;
            iArr[23] = R.attr.zOrderOnTop;
            MapAttrs = iArr;
        }

        private styleable() {
        }
    }
}
