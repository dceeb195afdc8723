/*
 * Carries one set of vehicle attributes: brand, group, location, fuel and transmission codes,
 * capacities, image name, km restriction, free km and wifi. The constructor sets every value and
 * getters read them, because the class has no setters. SearchBookingFilterredModel holds one of
 * these alongside its three SearchBookingModel results.
 */
package com.elnozo.cars.model.searchCar.response;

public class Key_for_filter
    {
        private Integer brandKey;
        private Float brandLength;
        private String brandName;
        private String fuelType;
        private String fuelTypeCode;
        private Integer groupKey;
        private String groupName;
        private Integer locationKey;
        private Integer luggageCapacity;
        private Integer seatingCapacity;
        private String transMissionType;
        private String transMissionTypeCode;
        private String vehicleBrandImageName;
        private boolean isKmsRestricated;
        private long totalFreeKm;
        private Boolean isWifiEnable;


        /**
         * The last three arguments go into fields with different names: isRestricted is stored in
         * isKmsRestricated, FreeKmsAllowed in totalFreeKm and isWiFiEnable in isWifiEnable. Boxed
         * arguments may be null and are stored as given.
         */
        public Key_for_filter(Integer brandKey, Float brandLength,
                              String brandName, String fuelType, String fuelTypeCode, Integer groupKey,
                              String groupName, Integer locationKey, Integer luggageCapacity, Integer seatingCapacity,
                              String transMissionType, String transMissionTypeCode, String vehicleBrandImageName, boolean isRestricted, long FreeKmsAllowed, Boolean isWiFiEnable) {
            super();
            this.brandKey = brandKey;
            this.brandLength = brandLength;
            this.brandName = brandName;
            this.fuelType = fuelType;
            this.fuelTypeCode = fuelTypeCode;
            this.groupKey = groupKey;
            this.groupName = groupName;
            this.locationKey = locationKey;
            this.luggageCapacity = luggageCapacity;
            this.seatingCapacity = seatingCapacity;
            this.transMissionType = transMissionType;
            this.transMissionTypeCode = transMissionTypeCode;
            this.vehicleBrandImageName = vehicleBrandImageName;
            isKmsRestricated = isRestricted;
            totalFreeKm = FreeKmsAllowed;
            isWifiEnable = isWiFiEnable;
        }

        /**
         * The boxed getters, such as brandKey, groupKey, locationKey and the capacities, return
         * null when the constructor was given null.
         */
        public Integer getBrandKey() {
            return brandKey;
        }

        public Float getBrandLength() {
            return brandLength;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getFuelType() {
            return fuelType;
        }

        public String getFuelTypeCode() {
            return fuelTypeCode;
        }

        public Integer getGroupKey() {
            return groupKey;
        }

        public String getGroupName() {
            return groupName;
        }

        public Integer getLocationKey() {
            return locationKey;
        }

        public Integer getLuggageCapacity() {
            return luggageCapacity;
        }

        public Integer getSeatingCapacity() {
            return seatingCapacity;
        }

        /**
         * totalFreeKm is a primitive long, so this never returns null, unlike the boxed getters.
         */
        public long getTotalFreeKm()
        {
            return totalFreeKm;
        }

        public String getTransMissionType() {
            return transMissionType;
        }

        public String getTransMissionTypeCode() {
            return transMissionTypeCode;
        }



        public boolean isKmsRestricated() { return isKmsRestricated; }


        public String getVehicleBrandImageName()
        {
            return vehicleBrandImageName;
        }

        /**
         * Returns the boxed value as stored, so it can be null if null was passed to the
         * constructor; callers that unbox it must check first.
         */
        public Boolean getWifiEnable() {
            return isWifiEnable;
        }
    }
