package app.data.executor;

import app.data.QuoteRepository;
import app.data.model.FieldUpdate;
import executor.UpdateTask;

/**
 * The column update of the list screens, written like {@link UpdateTask}.
 */
public final class RepositoryTask extends UpdateTask {

    public RepositoryTask(QuoteRepository repository, FieldUpdate update, int kind) {
        super(repository, update, kind);
    }
}
