// Stand-in for FirebaseUI's FirebaseRecyclerOptions: the query and model class of a FirebaseRecyclerAdapter.
package com.firebase.ui.database;

import com.google.firebase.database.Query;

/**
 * Keeps only the query and model class given to the builder; unlike FirebaseUI, it builds no live
 * snapshot array.
 */
public class FirebaseRecyclerOptions<T> {
    private final Query query;
    private final Class<T> modelClass;

    private FirebaseRecyclerOptions(Query query, Class<T> modelClass) {
        this.query = query;
        this.modelClass = modelClass;
    }

    public Query getQuery() {
        return query;
    }

    public Class<T> getModelClass() {
        return modelClass;
    }

    public static class Builder<T> {
        private Query query;
        private Class<T> modelClass;

        public Builder<T> setQuery(Query query, Class<T> modelClass) {
            this.query = query;
            this.modelClass = modelClass;
            return this;
        }

        public FirebaseRecyclerOptions<T> build() {
            if (query == null) throw new IllegalStateException("setQuery must be called first");
            return new FirebaseRecyclerOptions<>(query, modelClass);
        }
    }
}
