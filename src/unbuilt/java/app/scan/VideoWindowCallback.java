// Moved unchanged from src/main/java/app/scan/VideoWindowCallback.java: the nonzero kind of the
// merged class (a collection's element formatter), which nothing in the build reaches.
        // Any nonzero kind formats one element; an element that is the held object itself prints
        // as "(this Collection)", which stops a self-containing collection from recursing.
        if (this.kind != 0) {
            return object == (c_2) this.activity ? "(this Collection)" : String.valueOf(object);
        }
