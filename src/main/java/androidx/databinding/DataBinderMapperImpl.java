package androidx.databinding;

/**
 * The mapper DataBindingUtil creates: it merges the app's own mapper, which in turn adds the
 * mappers of the libraries it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.peldelia.iotplugin.DataBinderMapperImpl());
  }
}
