#!/usr/bin/env python3
"""Writes the eight word-list assets that first-run setup (Database_creation) loads.

Usage: wordlists.py WORDNET_DIR ASSETS_DIR

The entries come from WordNet 3.0 (Debian's wordnet-base): single lowercase words, each with the
definition of one of its senses and an example of that sense that contains the word. Line n of a
list's word, meaning and sentence files belong together. The same input gives the same files.
"""
import os
import re
import sys

GRE_COUNT = 3629  # Main_Activity's String[3629] suggest1
GMAT_COUNT = 995  # Main_Activity's String[995] suggest2
HF_EVERY = 12  # every 12th Gre word is also a high-frequency word


def senses(wordnet_dir):
    """Yields (word, definition, example) for each word of each synset that has a fitting example."""
    for part in ("adj", "verb", "noun", "adv"):
        with open(os.path.join(wordnet_dir, "data." + part), encoding="latin-1") as data:
            for line in data:
                if line.startswith(" ") or " | " not in line:
                    continue
                fields, gloss = line.split(" | ", 1)
                fields = fields.split()
                words = [re.sub(r"\(\w+\)$", "", w) for w in fields[4:4 + 2 * int(fields[3], 16):2]]
                definition = gloss.split('"', 1)[0].strip().rstrip(";").strip()
                examples = re.findall(r'"([^"]+)"', gloss)
                for word in words:
                    if not re.fullmatch(r"[a-z]{4,}", word) or not definition:
                        continue
                    for example in examples:
                        if re.search(r"\b" + word, example.lower()):
                            yield word, definition, example.strip()
                            break


def spread(items, count):
    """Takes count items evenly spaced over items, keeping their order."""
    return [items[i * len(items) // count] for i in range(count)]


def write(assets_dir, name, lines):
    with open(os.path.join(assets_dir, name), "w", encoding="utf-8", newline="\n") as out:
        out.write("".join(re.sub(r"\s+", " ", line) + "\n" for line in lines))


def main(wordnet_dir, assets_dir):
    first = {}
    for word, definition, example in senses(wordnet_dir):
        first.setdefault(word, (definition, example))
    words = sorted(first)
    gre = spread(words, GRE_COUNT)
    taken = set(gre)
    gmat = spread([w for w in words if w not in taken], GMAT_COUNT)
    hf = gre[::HF_EVERY]
    os.makedirs(assets_dir, exist_ok=True)
    for prefix, chosen in (("Gre", gre), ("Gmat", gmat), ("HighFreq", hf)):
        write(assets_dir, prefix + "_words.txt", chosen)
        write(assets_dir, prefix + "_meaning.txt", [first[w][0] for w in chosen])
        if prefix != "HighFreq":
            write(assets_dir, prefix + "_sentence.txt", [first[w][1] for w in chosen])


if __name__ == "__main__":
    main(sys.argv[1], sys.argv[2])
