/*
 * Shows a distance stored in meters as kilometers or miles with two decimals, chosen by setUnit.
 */
package fr.beldelin.wear.watch.framework.bridge;

public class BridgeDistance extends BridgeData<Integer, String> {
    private int mDistanceUnit = 0;

    public BridgeDistance(Integer defaultValue, String data){
            super(defaultValue, data);
        }

        public String getAsText(String widgetFormatter) {
            if (isSynched()){
                if (mValue == -1){
                    return "TAP ME";
                }

                if (mDistanceUnit == 0) {
                    // The formatter gets two arguments, number then unit: 1500 m gives "1.50" and
                    // "km", and 1609 m gives "1.00" and "mi". "%.2f" uses the default locale's
                    // decimal separator.
                    return String.format(widgetFormatter, String.format("%.2f", convertMeterToKmeters(mValue)), "km");
                } else {
                    return String.format(widgetFormatter, String.format("%.2f", convertMeterToMiles(mValue)), "mi");
                }

            }else{
                return "--";
            }
        }

        /**
         * 0 selects kilometers; any other value selects miles.
         */
        public void setUnit(int unit) {
            mDistanceUnit = unit;
        }

        private float convertMeterToKmeters(int meters) {
            return meters * 0.001f;
        }

        private float convertMeterToMiles(int meters) {
            return meters * 0.0006213712f;
        }
}
