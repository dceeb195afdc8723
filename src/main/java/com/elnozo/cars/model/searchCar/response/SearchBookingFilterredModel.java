/*
 * Groups up to three SearchBookingModel results, in the 120, 300 and unlimited slots, with a
 * Key_for_filter. All four are set through setters after no-argument construction. The natural
 * order sorts a list of these by the 300 slot's total charge only, so the other two slots never
 * change a sort position.
 */
package com.elnozo.cars.model.searchCar.response;

public class SearchBookingFilterredModel implements Comparable<SearchBookingFilterredModel>
{

        private SearchBookingModel car_result_120;
        private SearchBookingModel car_result_300;
        private SearchBookingModel car_result_unlimited;
        private Key_for_filter key_for_filter;

        public SearchBookingModel getCar_result_120() {
            return car_result_120;
        }

        public SearchBookingModel getCar_result_300() {
            return car_result_300;
        }

        public SearchBookingModel getCar_result_unlimited() {
            return car_result_unlimited;
        }

        public Key_for_filter getKey_for_filter() {
            return key_for_filter;
        }

        public void setCar_result_120(SearchBookingModel car_result_120) {
            this.car_result_120 = car_result_120;
        }

        public void setCar_result_300(SearchBookingModel car_result_300) {
            this.car_result_300 = car_result_300;
        }

        public void setCar_result_unlimited(SearchBookingModel car_result_unlimited) {
            this.car_result_unlimited = car_result_unlimited;
        }

        public void setKey_for_filter(Key_for_filter key_for_filter) {
            this.key_for_filter = key_for_filter;
        }

        /**
         * Ordering uses only car_result_300's totalExpCharge, ascending. Objects with no
         * car_result_300 or a null charge sort after the others and compare as equal to each other.
         */
        @Override
        public int compareTo(SearchBookingFilterredModel o) {
            // This side is tested first, so its missing charge decides the result before o is
            // examined. For example, two objects that both lack a charge give 0, and a null o also
            // gives 0 here.
            if(this.getCar_result_300()==null || this.getCar_result_300().getTotalExpCharge()==null){
                return (o!=null && o.getCar_result_300()!=null && o.getCar_result_300().getTotalExpCharge()!=null) ? 1 : 0;
            }else if(o!=null && o.getCar_result_300()==null){
                return -1;
            }
            else if(o.getCar_result_300().getTotalExpCharge()==null){
                return -1;
            }
            else
            {
                // With both charges present, Long.compareTo orders them: charges of 800 and 500
                // compare as positive, so the 500 entry sorts first.
                return this.getCar_result_300().getTotalExpCharge().compareTo(o.getCar_result_300().getTotalExpCharge());
            }
        }
    }
