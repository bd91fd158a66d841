// Moved unchanged from src/main/java/app/scan/FileItemClickListener.java (mode 1, other files):
// androidx FileProvider.getUriForFile inlined by the decompiler under invented names
// (FileProvider.c / .a, provider.FileProviderRoots). The built code calls
// FileProvider.getUriForFile(scanningActivity, packageName, file) in their place.
                        FileProviderRoots roots = FileProvider.c(scanningActivity, packageName);
                        String canonicalPath;
                        try {
                            // The canonical path resolves ".." and symbolic links, so the root
                            // prefix test compares real locations.
                            canonicalPath = file.getCanonicalPath();
                        } catch (IOException e) {
                            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
                        }
                        // Pick the configured root with the longest path that contains the file
                        Map.Entry entry = null;
                        // The longest matching root wins. Appending "/" stops root "/sdcard" from
                        // matching "/sdcard1/x". A file equal to a root path matches no root.
                        for (Map.Entry entry2 : (Set<Map.Entry>) roots.rootsMap.entrySet()) {
                            String path = ((File) entry2.getValue()).getPath();
                            if (FileProvider.a(canonicalPath).startsWith(FileProvider.a(path) + "/") && (entry == null || path.length() > ((File) entry.getValue()).getPath().length())) {
                                entry = entry2;
                            }
                        }
                        if (entry == null) {
                            // A file outside every configured root throws here, before any intent
                            // is sent.
                            throw new IllegalArgumentException(MessageUtils.concat("Failed to find configured root that contains ", canonicalPath));
                        }
                        // Strips the root prefix. For example, root "/storage/emulated/0" and file
                        // "/storage/emulated/0/DCIM/a b.jpg" leave "DCIM/a b.jpg".
                        String path2 = ((File) entry.getValue()).getPath();
                        if (path2.endsWith("/")) {
                            canonicalPath = canonicalPath.substring(path2.length());
                        } else {
                            canonicalPath = canonicalPath.substring(path2.length() + 1);
                        }
                        // The root key is fully encoded, but slashes in the path are kept. Key
                        // "root" with the path above gives "root/DCIM/a%20b.jpg".
                        String encodedPath = Uri.encode((String) entry.getKey()) + "/" + Uri.encode(canonicalPath, "/");
                        intent3.setDataAndType(new Uri.Builder().scheme("content").authority(roots.authority).encodedPath(encodedPath).build(), mimeTypeFromExtension);
