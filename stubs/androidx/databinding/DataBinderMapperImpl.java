// A small stand-in for the androidx data-binding runtime; the data-binding compiler normally generates this.
package androidx.databinding;

/**
 * The app's mapper, which DataBindingUtil uses for every layout.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new de.renvivex.duravit.DuravitDataBinderMapper());
    }
}
