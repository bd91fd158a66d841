// Moved unchanged from src/main/java/app/player/controls/SeekBarChangeHandler.java: the
// SeekBarPreference kind (androidx.preference's own seek bar listener, merged in under obfuscated
// member names), which nothing in the build reaches.
import androidx.preference.SeekBarPreference;
            /**
             * On a progress change, a and x run at once only when the change comes from the user
             * and either i0 is set or d0 is clear. Any other change only writes the offset value
             * into f0.
             */
            default: { // SeekBarPreference
                SeekBarPreference pref = (SeekBarPreference) target;
                if (fromUser && (pref.i0 || !pref.d0)) {
                    // Progress 5 with a0 of 10 gives 15. The guard against Z means repeated
                    // reports of the same position call neither a nor x.
                    int newValue = bar.getProgress() + pref.a0;
                    if (newValue != pref.Z) {
                        pref.a(newValue);
                        pref.x(newValue, false);
                    }
                } else {
                    int displayValue = pref.a0 + value;
                    TextView valueText = pref.f0;
                    // When f0 is null the value is not shown anywhere.
                    if (valueText != null) {
                        valueText.setText(String.valueOf(displayValue));
                    }
                }
                break;
            }
            /**
             * Tracking start sets d0, so while the bar is held the progress branch only updates
             * the text, unless i0 is set.
             */
            default: { // SeekBarPreference
                SeekBarPreference pref = (SeekBarPreference) target;
                pref.d0 = true;
                break;
            }
            /**
             * Tracking stop clears d0, then commits the final position with the same offset and
             * the same compare against Z.
             */
            default: { // SeekBarPreference
                SeekBarPreference pref = (SeekBarPreference) target;
                pref.d0 = false;
                if (bar.getProgress() + pref.a0 != pref.Z) {
                    int newValue = bar.getProgress() + pref.a0;
                    if (newValue != pref.Z) {
                        pref.a(newValue);
                        pref.x(newValue, false);
                    }
                }
                break;
            }
