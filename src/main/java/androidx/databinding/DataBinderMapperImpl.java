package androidx.databinding;

/**
 * The mapper DataBindingUtil creates for the whole app: it merges the app's own
 * com.dormeno.bookstore.DataBinderMapperImpl, which in turn brings the mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.dormeno.bookstore.DataBinderMapperImpl());
  }
}
