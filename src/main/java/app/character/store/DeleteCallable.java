/*
 * Takes the owner DAO's shared clear-plan-codes statement and binds id to parameter 1 and value to
 * parameter 2. It then runs the update and returns md0.e0_2.a, and the statement goes back to the
 * owner even when the update throws.
 */
package app.character.store;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import app.core3.DutyDaoImpl;

import java.util.concurrent.Callable;

// Runs the clear-plan-codes update for one user id and time inside a transaction.
public final class DeleteCallable implements Callable {

    public final DutyDaoImpl owner;
    public final int id;
    public final float value;

    public DeleteCallable(DutyDaoImpl owner, int id, float f) {
        this.owner = owner;
        this.id = id;
        this.value = f;
    }

    @Override
    public final Object call() {
        DutyDaoImpl owner = this.owner;
        final SharedSQLiteStatement statement = (ClearPlanCodesStatement) owner.clearPlanCodesStatement;
        final RoomDatabase database = (RoomDatabase) owner.database;
        // The statement is acquired and bound before the transaction starts; the outer finally
        // releases it on every path.
        final cb.l_2 stmt = statement.acquire();
        stmt.bindLong(1, id);
        stmt.bindDouble(2, this.value);
        try {
            database.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                // The transaction is marked successful only after the update returns, so an
                // exception leaves it unmarked and endTransaction rolls the change back.
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            statement.release(stmt);
        }
        return md0.e0_2.a;
    }
}
