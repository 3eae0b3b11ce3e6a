/*
 * Keeps a TorneRio receiver and a float scale from construction and, when invoked with a
 * DutyRecord, passes all three to one static mapper. Kind 0 calls CharacterApiImpl.applyTorneRio,
 * 1 calls DutyViewModel.toDuty, and any other value calls TorneRioViewModel.copyPlanToDuty.
 */
package app.character.store;

import com.obvinor.app.feature.character.repo.CharacterApiImpl;
import com.obvinor.app.feature.character.ui.duty.DutyViewModel;
import com.obvinor.app.feature.character.ui.plan.TorneRioViewModel;

// One-argument function that picks one of three duty mappings by kind.
public final class ComparatorFunction implements yd0.k_2 {

    public final int kind;
    public final TorneRio receiver;
    public final float scale;

    public ComparatorFunction(TorneRio duty, float f, int kind) {
        this.kind = kind;
        this.receiver = duty;
        this.scale = f;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return CharacterApiImpl.applyTorneRio(this.receiver, this.scale, (DutyRecord) obj);
            case 1:
                return DutyViewModel.toDuty(this.receiver, this.scale, (DutyRecord) obj);
            // Every kind other than 0 or 1, negatives included, lands here; each branch casts the
            // argument to DutyRecord, so any other type throws ClassCastException.
            default:
                return TorneRioViewModel.copyPlanToDuty(this.receiver, this.scale, (DutyRecord) obj);
        }
    }
}
