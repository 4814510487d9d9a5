/*
 * Value object pairing an InputMethod with a chip label and a variant number; equality and hashing
 * cover all three fields.
 */
package app.keyboard.ui;

import kotlin.jvm.internal.Intrinsics;
     public final class MethodOption {
        public final InputMethod method;
         public final String label;
         public final int variant;

        public MethodOption(InputMethod method, String str, int i) {
            this.method = method;
             this.label = str;
             this.variant = i;
         }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // method is compared by reference and label through Intrinsics.areEqual.
            return o instanceof MethodOption
                    && method == ((MethodOption) o).method
                    && Intrinsics.areEqual(label, ((MethodOption) o).label)
                    && variant == ((MethodOption) o).variant;
        }

        @Override
        public final int hashCode() {
            // Combines the fields as ((method*31)+label)*31+variant. With hashes 1 and 2 and
            // variant 3 that gives (31+2)*31+3 = 1026.
            return Integer.hashCode(variant)
                    + ((label.hashCode() + (method.hashCode() * 31)) * 31);
        }

        @Override
         public final String toString() {
            return "MethodOption(method=" + method + ", label=" + label + ", variant=" + variant + ")";
         }
     }
