/*
 * Supplies four shared comparators for CarTabModel tabs. Two order by the 300/120/unlimited
 * package charges and two by the monthly charge, each in ascending and descending form. The
 * package comparators first push tabs with no available package to the end. Then the first package
 * present on both tabs decides by total expected charge, through compareCharge or
 * compareChargeDescending, which return null to pass on to the next package. The monthly
 * comparators put unavailable tabs last, then evm tabs first, then order by charge. Any exception
 * inside a comparator is printed and the pair treated as equal.
 */
package com.elnozo.cars.util;

import com.elnozo.cars.model.searchCar.model.CarTabModel;
import com.elnozo.cars.model.searchCar.response.SearchBookingModel;

import java.util.Comparator;

public class SearchBookingComparators {

    /**
     * Unlike CarTabModel.compareTo, this checks availability first. A tab counts as unavailable
     * only when all three packages are missing, unpriced or without vehicles.
     */
    public static Comparator<CarTabModel> sortByCabCharge = new Comparator<CarTabModel>() {

        @Override
        public int compare(CarTabModel o1, CarTabModel o2) {
            try {
                boolean o1Unavailable = hasNoAvailableCabs(o1);
                boolean o2Unavailable = hasNoAvailableCabs(o2);

                if (o1Unavailable && !o2Unavailable) {
                    return 1;
                }
                if (!o1Unavailable && o2Unavailable) {
                    return -1;
                }

                // Example: both tabs are available and their 300 charges are 800 and 600, so the
                // result is positive and the second tab comes first. If either tab lacks a 300
                // package, compareCharge returns null and the 120 packages decide.
                Integer result = compareCharge(o1.getCabResult300(), o2.getCabResult300());
                if (result != null) {
                    return result;
                }

                result = compareCharge(o1.getCabResult120(), o2.getCabResult120());
                if (result != null) {
                    return result;
                }

                result = compareCharge(o1.getCabResultUnlimited(), o2.getCabResultUnlimited());
                if (result != null) {
                    return result;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached when the tabs are equally available but share no package, or after an
            // exception.
            return 0;
        }
    };

    /**
     * Follows the same flow as sortByCabCharge and reverses only the order of two non-null
     * charges; unavailable tabs and null charges still sort last.
     */
    public static Comparator<CarTabModel> sortByCabChargeDescending = new Comparator<CarTabModel>() {

        @Override
        public int compare(CarTabModel o1, CarTabModel o2) {
            try {
                boolean o1Unavailable = hasNoAvailableCabs(o1);
                boolean o2Unavailable = hasNoAvailableCabs(o2);

                if (o1Unavailable && !o2Unavailable) {
                    return 1;
                }
                if (!o1Unavailable && o2Unavailable) {
                    return -1;
                }

                Integer result = compareChargeDescending(o1.getCabResult300(), o2.getCabResult300());
                if (result != null) {
                    return result;
                }

                result = compareChargeDescending(o1.getCabResult120(), o2.getCabResult120());
                if (result != null) {
                    return result;
                }

                result = compareChargeDescending(o1.getCabResultUnlimited(), o2.getCabResultUnlimited());
                if (result != null) {
                    return result;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }
    };

    /**
     * Ranks tabs by their monthly result alone. When either tab lacks it, or either charge or
     * vehicle count is null, the inner block is skipped and the pair ties.
     */
    public static Comparator<CarTabModel> sortByMonthlyCharge = new Comparator<CarTabModel>() {
        @Override
        public int compare(CarTabModel o1, CarTabModel o2) {
            try {
                if(o1.getCabResultMonthly()!=null && o2.getCabResultMonthly()!=null) {
                    if(o1.getCabResultMonthly().getTotalExpCharge() != null && o2.getCabResultMonthly().getTotalExpCharge() != null &&
                            o1.getCabResultMonthly().getTotalAvailableVehicle() != null && o2.getCabResultMonthly().getTotalAvailableVehicle() != null) {
                        // Models without a price or without available vehicles sort last
                        boolean o1Unavailable = o1.getCabResultMonthly().getTotalExpCharge() <= 0 || o1.getCabResultMonthly().getTotalAvailableVehicle() <= 0;
                        boolean o2Unavailable = o2.getCabResultMonthly().getTotalExpCharge() <= 0 || o2.getCabResultMonthly().getTotalAvailableVehicle() <= 0;

                        if (o1Unavailable && !o2Unavailable) {
                            return 1;
                        }
                        if (!o1Unavailable && o2Unavailable) {
                            return -1;
                        }

                        // Models with the "evm" rate basis sort first
                        boolean o1IsEvm = "evm".equalsIgnoreCase(o1.getCabResultMonthly().getRateBasis());
                        // A null rate basis counts as non-evm, because equalsIgnoreCase returns
                        // false for null.
                        boolean o2IsEvm = "evm".equalsIgnoreCase(o2.getCabResultMonthly().getRateBasis());
                        if (o1IsEvm && !o2IsEvm) {
                            return -1;
                        }
                        if (!o1IsEvm && o2IsEvm) {
                            return 1;
                        }
                        // Example: two available non-evm tabs charging 1200 and 900 give a
                        // positive result, so the 900 tab comes first. An evm tab would still come
                        // first even at 1500.
                        return o1.getCabResultMonthly().getTotalExpCharge().compareTo(o2.getCabResultMonthly().getTotalExpCharge());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }
    };

    /**
     * Mirrors sortByMonthlyCharge and reverses only the final charge comparison, so unavailable
     * tabs still go last and evm tabs still go first.
     */
    public static Comparator<CarTabModel> sortByMonthlyChargeDescending = new Comparator<CarTabModel>() {
        @Override
        public int compare(CarTabModel o1, CarTabModel o2) {
            try {
                if(o1.getCabResultMonthly()!=null && o2.getCabResultMonthly()!=null) {
                    if(o1.getCabResultMonthly().getTotalExpCharge() != null && o2.getCabResultMonthly().getTotalExpCharge() != null &&
                            o1.getCabResultMonthly().getTotalAvailableVehicle() != null && o2.getCabResultMonthly().getTotalAvailableVehicle() != null) {
                        // Models without a price or without available vehicles sort last
                        boolean o1Unavailable = o1.getCabResultMonthly().getTotalExpCharge() <= 0 || o1.getCabResultMonthly().getTotalAvailableVehicle() <= 0;
                        boolean o2Unavailable = o2.getCabResultMonthly().getTotalExpCharge() <= 0 || o2.getCabResultMonthly().getTotalAvailableVehicle() <= 0;

                        if (o1Unavailable && !o2Unavailable) {
                            return 1;
                        }
                        if (!o1Unavailable && o2Unavailable) {
                            return -1;
                        }

                        // Models with the "evm" rate basis sort first
                        boolean o1IsEvm = "evm".equalsIgnoreCase(o1.getCabResultMonthly().getRateBasis());
                        boolean o2IsEvm = "evm".equalsIgnoreCase(o2.getCabResultMonthly().getRateBasis());
                        if (o1IsEvm && !o2IsEvm) {
                            return -1;
                        }
                        if (!o1IsEvm && o2IsEvm) {
                            return 1;
                        }
                        // The operands are swapped, so with charges of 1200 and 900 the 1200 tab
                        // now comes first.
                        return o2.getCabResultMonthly().getTotalExpCharge().compareTo(o1.getCabResultMonthly().getTotalExpCharge());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }
    };

    /**
     * Returns null when either model is absent, so the caller moves on to the next package.
     * When both models exist, a null charge sorts after a non-null one, and two null charges tie.
     */
    private static Integer compareCharge(SearchBookingModel m1, SearchBookingModel m2) {
        if (m1 == null || m2 == null) {
            return null;
        }
        if (m1.getTotalExpCharge() == null || m2.getTotalExpCharge() == null) {
            return m1.getTotalExpCharge() == null ? (m2.getTotalExpCharge() == null ? 0 : 1) : -1;
        }
        return m1.getTotalExpCharge().compareTo(m2.getTotalExpCharge());
    }

    /**
     * Works like compareCharge, but two non-null charges compare in reverse. A null charge still
     * sorts after a non-null one, so unpriced packages stay last in descending order too.
     */
    private static Integer compareChargeDescending(SearchBookingModel m1, SearchBookingModel m2) {
        if (m1 == null || m2 == null) {
            return null;
        }
        if (m1.getTotalExpCharge() == null || m2.getTotalExpCharge() == null) {
            return m1.getTotalExpCharge() == null ? (m2.getTotalExpCharge() == null ? 0 : 1) : -1;
        }
        return m2.getTotalExpCharge().compareTo(m1.getTotalExpCharge());
    }

    /**
     * A package is unavailable when it is absent, when its charge or vehicle count is null, or
     * when either value is zero or below. The null checks come before the comparisons, so unboxing
     * never meets null.
     */
    private static boolean isUnavailable(SearchBookingModel model) {
        return model == null ||
                model.getTotalExpCharge() == null ||
                model.getTotalAvailableVehicle() == null ||
                model.getTotalExpCharge() <= 0 ||
                model.getTotalAvailableVehicle() <= 0;
    }

    /**
     * True only when none of the three packages is available. The monthly result is not consulted,
     * so a tab priced only monthly counts as having no available cabs.
     */
    private static boolean hasNoAvailableCabs(CarTabModel model) {
        return isUnavailable(model.getCabResult300()) &&
                isUnavailable(model.getCabResult120()) &&
                isUnavailable(model.getCabResultUnlimited());
    }
}
