/*
 * Comparators that each reduce both arguments to one key and order them ascending: labels through
 * the default locale's Collator, bound area, a times count, and a position. The three integer
 * comparators return only -1, 0 or 1, while the label comparator returns whatever the collator
 * gives.
 */
package com.obvinor.common.utils.comparators;

import java.text.Collator;
import java.util.Comparator;

/**
 * 各种各样的{@link Comparator}集合.
 */
public class Comparators {

	public static class AscPinyinComparator implements Comparator<LabelComparatable> {
		/**
		 * Taken once per comparator instance for the locale that is the default at construction
		 * time, and reused for every comparison.
		 */
		private final Collator mCollator = Collator.getInstance();

		@Override
		public final int compare(LabelComparatable a, LabelComparatable b) {
			return mCollator.compare(a.getLabel(), b.getLabel());

		}
	}

	public static class BoundComparator implements Comparator<BoundComparatable> {
		@Override
		public int compare(BoundComparatable a, BoundComparatable b) {
			// Area is width times height, so a 2x8 bound and a 4x4 bound both give 16 and compare
			// equal.
			int s1 = a.bound().width() * a.bound().height();
			int s2 = b.bound().width() * b.bound().height();
			if (s1 > s2) {
				return 1;
			} else if (s1 < s2) {
				return -1;
			} else {
				return 0;
			}
		}
	}

	public static class TimesComparator implements Comparator<TimesComparatable> {

		@Override
		public int compare(TimesComparatable a, TimesComparatable b) {
			int s1 = a.getTimes();
			int s2 = b.getTimes();
			if (s1 > s2) {
				return 1;
			} else if (s1 < s2) {
				return -1;
			} else {
				return 0;
			}
		}
	}

	public static class PosComparator implements Comparator<PosComparatable> {

		@Override
		public int compare(PosComparatable a, PosComparatable b) {
			int s1 = a.getPos();
			int s2 = b.getPos();
			if (s1 > s2) {
				return 1;
			} else if (s1 < s2) {
				return -1;
			} else {
				return 0;
			}
		}
	}
}
