/*
 * Declares reads and writes on Duty2 rows keyed by user id, narrowed further by a float time or a
 * character code. Lookups return a row, a List or a Flow, and saves return lists. clearPlanCodes
 * alone suspends, taking an int user id and a continuation.
 */
package app.character.store;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public interface DutyDao {
    List findAllDuty();

    Flow findDutyListByUserId(long userId);

    Duty2 findDuty(long userId, float time);

    Duty2 findDutyByTime(long userId, float time);

    Duty2 findDutyByUserIdAndTimeSingle(long userId, float time);

    Duty2 findDutyByUserIdAndCharacter(long userId, float time, String characterCode);

    List findAllDutyByUserIdAndCharacter(long userId, String characterCode);

    List findDutiesByUserId(long userId);

    Duty2 findFallbackDuty(long userId);

    Duty2 findDutyDataByUserIdAndTime(long userId, float time);

    void deActiveDutiesByUserIdAndTime(long userId, float time);

    List saveDuties(Duty2... duties);

    List saveActiveDuty(Duty2... duties);

    int deleteDuties(Duty2... duties);

    Object clearPlanCodes(int userId, float time, kotlin.coroutines.Continuation continuation);
}
