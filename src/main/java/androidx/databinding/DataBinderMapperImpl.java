package androidx.databinding;

/**
 * The root mapper that DataBindingUtil creates by name. It merges the app's mapper, whose
 * dependencies bring the base adapters' and the common module's mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.valnoro.tasksys.DataBinderMapperImpl());
  }
}
