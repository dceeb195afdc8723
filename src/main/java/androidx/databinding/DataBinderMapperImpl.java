package androidx.databinding;

/**
 * The merged mapper DataBindingUtil loads (the one the data-binding plugin would generate for the
 * app): the app's own mapper, which brings the library mappers with it.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.elnozo.cars.DataBinderMapperImpl());
    }
}
