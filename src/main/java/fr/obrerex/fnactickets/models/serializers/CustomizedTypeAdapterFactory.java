package fr.obrerex.fnactickets.models.serializers;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Lets a subclass edit the JSON tree of one class before it is parsed ({@link #afterRead}) or
 * after it is written ({@link #beforeWrite}). The parsing and writing themselves are left to the
 * adapter Gson would have used without this factory.
 *
 * @param <C> the customized class
 */
public abstract class CustomizedTypeAdapterFactory<C> implements TypeAdapterFactory {

    private final Class<C> mCustomizedClass;

    public CustomizedTypeAdapterFactory(Class<C> customizedClass) {
        mCustomizedClass = customizedClass;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        return type.getRawType() == mCustomizedClass
                ? (TypeAdapter<T>) customizeMyClassAdapter(gson, (TypeToken<C>) type)
                : null;
    }

    private TypeAdapter<C> customizeMyClassAdapter(Gson gson, TypeToken<C> type) {
        final TypeAdapter<C> delegate = gson.getDelegateAdapter(this, type);
        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
        return new TypeAdapter<C>() {
            @Override
            public void write(JsonWriter out, C value) throws IOException {
                JsonElement tree = delegate.toJsonTree(value);
                beforeWrite(value, tree);
                elementAdapter.write(out, tree);
            }

            @Override
            public C read(JsonReader in) throws IOException {
                JsonElement tree = elementAdapter.read(in);
                afterRead(tree);
                return delegate.fromJsonTree(tree);
            }
        };
    }

    /**
     * Edits {@code toSerialize} before it is written.
     */
    protected void beforeWrite(C source, JsonElement toSerialize) {
    }

    /**
     * Edits {@code deserialized} before it is parsed into a {@code C}.
     */
    protected void afterRead(JsonElement deserialized) {
    }
}
