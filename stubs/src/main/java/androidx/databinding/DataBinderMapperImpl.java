/*
 * Stand-in for androidx.databinding.DataBinderMapperImpl, the app-level mapper that the data
 * binding compiler (not served on Maven Central) generates. Like the generated one it merges the
 * app module's mapper, com.garritec.nclex.DataBinderMapperImpl, which brings in its dependencies
 * (com.garritec.DataBinderMapperImpl and the library's). Loaded by name, so the runtime compiles
 * without the app.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        if (!addMapper("com.garritec.nclex.DataBinderMapperImpl")) {
            addMapper("com.garritec.DataBinderMapperImpl");
        }
    }
}
